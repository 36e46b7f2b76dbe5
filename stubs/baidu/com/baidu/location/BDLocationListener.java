/*
 * Stand-in for the Baidu location SDK (see LocationClient): the listener a fix is reported to.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

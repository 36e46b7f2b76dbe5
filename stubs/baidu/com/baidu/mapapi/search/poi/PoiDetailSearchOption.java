/*
 * Stand-in for the Baidu search SDK (see PoiSearch): which place to detail.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String uid;

    public PoiDetailSearchOption poiUid(String value) {
        uid = value;
        return this;
    }
}

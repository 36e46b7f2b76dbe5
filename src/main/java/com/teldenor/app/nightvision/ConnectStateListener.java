/*
 * Reacts to connection status reports on behalf of a DeviceConnector, marking the connector
 * inactive when it either connects or drops.
 */
package com.teldenor.app.nightvision;

import com.teldenor.app.common.StatusListener;

class ConnectStateListener implements StatusListener {
    final DeviceConnector owner;

    ConnectStateListener(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int state) {
        if (state == 3) {
            owner.stop();
            owner.onStatus(5, "设备已经连接");
            owner.active = false;
        } else if (owner.state != 4 && owner.state != 6) {
            owner.onStatus(0, "设备未连接");
            owner.active = false;
        }
    }
}

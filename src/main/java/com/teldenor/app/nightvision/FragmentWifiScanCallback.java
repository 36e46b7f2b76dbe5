/*
 * Handles Wi-Fi scan results for the fragment.
 */
package com.teldenor.app.nightvision;

import java.util.List;

import com.teldenor.app.common.WifiHotspotConnector;
import com.teldenor.app.common.WifiScanCallback;

class FragmentWifiScanCallback implements WifiScanCallback {
    final NightVisionFragment fragment;

    FragmentWifiScanCallback(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanFinished(WifiHotspotConnector connector, int state, List results) {
        // States 0 and 1 stop connecting and store the failure text before switching to state 4.
        // State 2 posts device selection to the fragment's handler, and any other state is
        // ignored.
        if (state == 0) {
            fragment.stopConnect();
            fragment.connectFailedMessage = "打开wifi失败，请手动打开";
            fragment.switchState(4);
        } else if (state == 1) {
            fragment.stopConnect();
            fragment.connectFailedMessage = "未发现设备，请检测设备wifi";
            fragment.switchState(4);
        } else if (state == 2) {
            fragment.handler.post(new DeviceSelectTask(this, results, connector));
        }
    }
}

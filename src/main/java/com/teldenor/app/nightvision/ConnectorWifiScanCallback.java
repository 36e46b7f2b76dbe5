/*
 * Takes the result of a WiFi scan and picks the owning DeviceConnector's next step: report a
 * failure, let the user choose, or connect directly. Every handled state calls stop first, before
 * the status report, the chooser or the connect.
 */
package com.teldenor.app.nightvision;

import java.util.List;

import com.teldenor.app.common.WifiHotspotConnector;
import com.teldenor.app.common.WifiScanCallback;

class ConnectorWifiScanCallback implements WifiScanCallback {
    final DeviceConnector owner;

    ConnectorWifiScanCallback(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onScanFinished(WifiHotspotConnector connector, int state, List results) {
        // State 0 means WiFi could not be opened, 1 means no device was found, 2 means devices
        // were found. Other states are ignored.
        if (state == 0) {
            owner.stop();
            owner.onStatus(6, "打开wifi失败，请手动打开！");
        } else if (state == 1) {
            owner.stop();
            owner.onStatus(6, "未发现设备，请检测设备wifi！");
        } else if (state == 2) {
            owner.stop();
            // With state 2 the list must hold at least one name, or get(0) throws. More than one
            // name opens the chooser.
            if (results.size() > 1) {
                owner.showDeviceChooser(connector, results);
            } else {
                // Exactly one name: for example results ["cam1"] connects straight to "cam1" with
                // no dialog.
                owner.connectDevice(connector, (String) results.get(0));
            }
        }
    }
}

package com.teldenor.app.nightvision;

import java.util.List;

import com.teldenor.app.common.WifiHotspotConnector;

/**
 * Posted through the fragment's handler after a successful Wi-Fi scan; it stops any connection
 * attempt in progress and then chooses a device.
 */
class DeviceSelectTask implements Runnable {
    final List devices;
    final WifiHotspotConnector connector;
    final FragmentWifiScanCallback owner;

    DeviceSelectTask(FragmentWifiScanCallback owner, List devices, WifiHotspotConnector connector) {
        this.owner = owner;
        this.devices = devices;
        this.connector = connector;
    }

    @Override
    public void run() {
        owner.fragment.stopConnect();
        // Several devices open a picker, while otherwise the first entry is connected directly
        // with no dialog.
        if (devices.size() > 1) {
            owner.fragment.showDeviceList(connector, devices);
        } else {
            owner.fragment.connectDevice(connector, (String) devices.get(0));
        }
    }
}

/*
 * Runs on the fragment's handler after a scan finds devices: unless the fragment has already
 * reached state 4, it cancels the wifi attempt, then offers a choice dialog for several SSIDs or
 * connects directly to a single one.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.WifiHotspotConnector;

import java.util.List;

class DeviceFoundTask implements Runnable {
	
	final ConnectResultCallback parent;
	
	final List devices;
	final WifiHotspotConnector connector;
	
	DeviceFoundTask(ConnectResultCallback parent, List devices, WifiHotspotConnector connector) {
		this.parent = parent;
		this.devices = devices;
		this.connector = connector;
	}

	@Override
	public void run() {
		if (4 == parent.fragment.currentState) {
			return;
		}
		parent.fragment.cancelWifiConnect();
		if (devices.size() > 1) {
			parent.fragment.showDeviceSelectDialog(connector, devices);
		} else {
			// This branch reads the first entry, so the list must hold at least one SSID string.
			String ssid = (String) devices.get(0);
			parent.fragment.connecSsidDevice(connector, ssid);
		}
	
	}

}

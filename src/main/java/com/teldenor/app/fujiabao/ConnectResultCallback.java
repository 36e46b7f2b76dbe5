/*
 * Turns a scan result code into the next connection step: codes 0 and 1 cancel the wifi attempt,
 * store a failure message and set state 4, code 2 posts a DeviceFoundTask, and other codes do
 * nothing.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.WifiHotspotConnector;
import com.teldenor.app.common.WifiScanCallback;

import java.util.List;

class ConnectResultCallback implements WifiScanCallback {
	
	final NightVisionFragment fragment;
	
	ConnectResultCallback(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScanFinished(WifiHotspotConnector connector, int result, List devices) {
		if (result == 0) {
			fragment.cancelWifiConnect();
			fragment.connectFailMessage = "打开wifi失败，请手动打开";
			fragment.setConnectionState(4);

		} else if (result == 1) {
			fragment.cancelWifiConnect();
			fragment.connectFailMessage = "未发现设备，请检测设备wifi";
			fragment.setConnectionState(4);

		} else if (result == 2) {
			fragment.handler.post(new DeviceFoundTask(this, devices, connector)); 
		}
		
	}

}

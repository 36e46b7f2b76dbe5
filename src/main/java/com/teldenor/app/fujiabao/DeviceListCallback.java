/*
 * On scan results, stops the current connection first and then shows the device choice dialog
 * using the fragment's own connector.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.ScanResultsListener;

import java.util.List;

class DeviceListCallback implements ScanResultsListener {
	
	final NightVisionFragment fragment;
	
	DeviceListCallback(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScanResults(List devices) {
		fragment.stopConnection();
		
		fragment.showDeviceSelectDialog(fragment.connector, devices);
	}
}

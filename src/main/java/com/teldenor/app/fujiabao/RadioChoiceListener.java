/*
 * Handles the confirm button of the device choice dialog: it checks radio buttons with ids 0 to
 * devices.size()-1 and, for a checked one, connects to the SSID stored as its tag and dismisses
 * the dialog.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teldenor.app.common.WifiHotspotConnector;

import java.util.List;

class RadioChoiceListener implements DialogInterface.OnClickListener {
	
	final NightVisionFragment fragment;
	
	final List devices;
	final RadioGroup radioGroup;
	final WifiHotspotConnector connector;
	
	RadioChoiceListener(NightVisionFragment fragment, List devices, RadioGroup group, WifiHotspotConnector connector) {
		this.fragment = fragment;
		this.devices = devices;
		this.radioGroup = group;
		this.connector = connector;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		for (int i = 0; i < devices.size(); ++i) {
			// Relies on the dialog having given button i the id i.
			RadioButton button = (RadioButton) radioGroup.findViewById(i);
			if (button.isChecked()) {
				String ssid = (String) button.getTag();
				fragment.connecSsidDevice(connector, ssid);
				dialog.dismiss();
			}
		}
	}
}

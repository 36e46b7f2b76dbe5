/*
 * Reacts to car spinner picks on the add-device screen: the last entry opens AddCarActivity, and
 * any other entry is kept as lastSelection.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddNightVisionSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AddNightVisionDeviceActivity activity;
	
	AddNightVisionSpinnerListener(AddNightVisionDeviceActivity activity) { this.activity = activity; }
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.disableWifi();
		if (position == activity.carList.size() - 1) {
			Intent addCarIntent = new Intent(activity, AddCarActivity.class);
			activity.startActivityForResult(addCarIntent, 1);
		} else {
			// Not set when the add-car entry is picked, so it keeps the index of the last real
			// choice.
			activity.lastSelection = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
}

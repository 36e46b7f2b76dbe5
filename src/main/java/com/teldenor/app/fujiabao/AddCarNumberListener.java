/*
 * Copies each input string it receives into the car number text view of the AddCarActivity it was
 * built with.
 */
package com.teldenor.app.fujiabao;

import android.widget.TextView;

import com.teldenor.widget.InputListener;

class AddCarNumberListener implements InputListener {
	final AddCarActivity activity;
	
	AddCarNumberListener(AddCarActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onInput(String inputString) {
		((TextView) activity.findViewById(R.id.add_car_input_car_num_text))
		.setText(inputString);
		
	}

}

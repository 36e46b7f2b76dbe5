/*
 * TextCallback that writes the text it receives into ShowCarInfoActivity's purchase time view.
 */
package com.teldenor.app.fujiabao;

import android.widget.TextView;

import com.teldenor.widget.TextCallback;

class CarInfoBuyTimeListener implements TextCallback {
	final ShowCarInfoActivity activity;
	
	CarInfoBuyTimeListener(ShowCarInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Puts the chosen text into the purchase time field on the activity's screen.
	 */
	@Override    
	public void onText(String text) {
		// Looks the view up on every call, so the activity's layout must already be set when the
		// callback fires.
		TextView buyTime = (TextView)this.activity.findViewById(R.id.add_car_buy_time_text);
		buyTime.setText(text);
	}
}

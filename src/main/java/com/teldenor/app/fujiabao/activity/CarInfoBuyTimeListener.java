/*
 * Writes each received text into CarInfoActivity's buy-time TextView, looking the view up again on
 * every call.
 */
package com.teldenor.app.fujiabao.activity;

import android.widget.TextView;

import com.teldenor.app.fujiabao.R;
import com.teldenor.widget.TextCallback;

class CarInfoBuyTimeListener implements TextCallback{
	final CarInfoActivity activity;
	CarInfoBuyTimeListener(CarInfoActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onText(String text) {
		TextView addCarBuyTimes = (TextView)activity. findViewById(R.id.add_car_buy_time_text);
		addCarBuyTimes.setText(text);
	}
}

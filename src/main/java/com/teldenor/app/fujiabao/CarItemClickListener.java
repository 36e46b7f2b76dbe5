/*
 * Opens ShowCarInfoActivity for a tapped car row. The row view's tag must hold the CarInfo, which
 * is passed on as the "car" extra.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.view.View;

class CarItemClickListener implements View.OnClickListener {
	final CarManageActivity activity;
	CarItemClickListener(CarManageActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		CarInfo car = (CarInfo) v.getTag();
		Intent intent = new Intent(activity, ShowCarInfoActivity.class);
		intent.putExtra("car", car);
		// The screen is started for a result with request code 1, so its result comes back to
		// CarManageActivity.
		activity.startActivityForResult(intent, 1);
	}

}

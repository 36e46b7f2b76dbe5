package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

/**
 * Confirm button of the default-car dialog. It passes the chosen car's id to
 * CarManageActivity.setDefaultCar, then dismisses.
 */
class SetDefaultCarClickListener implements DialogInterface.OnClickListener {
	final CarInfo car;
	final DefaultCarCheckListener owner;
	SetDefaultCarClickListener(DefaultCarCheckListener owner, CarInfo car) {
        this.owner = owner;
		this.car = car;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setDefaultCar(car.carId);
		
		dialog.dismiss();

	}

}

package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog. It hands the car to CarManageActivity.deleteCar, then
 * dismisses.
 */
class DeleteCarClickListener implements DialogInterface.OnClickListener {
	final CarInfo car;
	final CarLongClickListener owner;

	DeleteCarClickListener(CarLongClickListener owner, CarInfo car) {
		this.owner = owner;
		this.car = car;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.deleteCar(car);

		dialog.dismiss();
	}

}

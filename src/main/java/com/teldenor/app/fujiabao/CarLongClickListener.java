/*
 * Long-pressing a car row builds a delete confirmation for the CarInfo held in the row's tag.
 * DeleteCarClickListener is wired to the confirm button and CancelDeleteCarListener to cancel.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import com.teldenor.app.common.CustomDialog;

class CarLongClickListener implements View.OnLongClickListener {
	final CarManageActivity activity;
	CarLongClickListener(CarManageActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onLongClick(View v) {
		CustomDialog dialog = new CustomDialog(activity);
		CarInfo car = (CarInfo) v.getTag();

		dialog.setTitle("确定删除")
			.setMessage("确定要删除汽车 " + car.carNo + " 吗？")
			.setPositiveButton("确定", new DeleteCarClickListener(this, car))
			.setNegativeButton("取消", new CancelDeleteCarListener(this));

		// Returning true consumes the long press, so the row's ordinary click does not also fire.
		return true;
	}
}

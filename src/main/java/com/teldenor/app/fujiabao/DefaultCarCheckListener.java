/*
 * Handles a car's default switch being turned on. The switch is unchecked straight away unless the
 * car is already default. When enableDefault is not 0 and the car is not default, a confirmation
 * dialog is built, and SetDefaultCarClickListener makes the change.
 */
package com.teldenor.app.fujiabao;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.util.ToastUtil;

class DefaultCarCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CarManageActivity activity;
	DefaultCarCheckListener(CarManageActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The setChecked(false) calls below re-enter this method with isChecked false, and this
		// test ignores that call.
		if(isChecked){

            // enableDefault of 0 blocks any change of default car.
            if (activity.enableDefault == 0) {
                buttonView.setChecked(false);
                ToastUtil.show(activity, "已绑定设备不能更改默认车辆", Toast.LENGTH_SHORT);
                return;
            }

			CarInfo car = (CarInfo) buttonView.getTag();
			
			if(car.isDefault == 0){

				// The switch is unchecked at once; the new default shows up when the list reloads
				// after the change is confirmed.
				buttonView.setChecked(false);
				
				// only show the dialog if the last check was more than 600 ms ago
				long now = System.currentTimeMillis();
				if(now - CarManageActivity.lastClickTime > 600){

					new CustomDialog(activity)
						.setTitle("确认")
						.setMessage("确定要更改默认汽车为 " + car.carNo + " 吗？")
						.setPositiveButton("确定", new SetDefaultCarClickListener(this, car))
						.setNegativeButton("取消", new CancelDefaultCarListener(this));
				}
				
				// The time is stored even when no dialog was built, so rapid taps keep suppressing
				// it. For example, taps at 0, 500 and 1000 ms differ by 500 ms each, so only the
				// first tap gets a dialog.
				CarManageActivity.lastClickTime = now;
			}
		}
	}
}

/*
 * Device counterpart of DefaultCarCheckListener. When a non-default device's switch is turned on,
 * it unchecks the switch and builds a confirmation dialog. Confirm goes to
 * SetDeviceDefaultClickListener and cancel to CancelDeviceDefaultListener. This class has no
 * enableDefault check and no 600 ms guard.
 */
package com.teldenor.app.fujiabao;

import android.widget.CompoundButton;

import com.teldenor.app.common.CustomDialog;

class DeviceDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DeviceManageActivity activity;
	DeviceDefaultCheckListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
            DeviceInfo device = (DeviceInfo) buttonView.getTag();
			if (device.isDefault == 0) {
                // Unchecking calls this method again with isChecked false, and the outer test
                // skips that call.
                buttonView.setChecked(false);

                new CustomDialog(activity).setTitle("确认")
                        .setMessage("确定要更改默认设备为 " + device.carNo + " 吗？")
                        .setPositiveButton(
                                "确定",
                                new SetDeviceDefaultClickListener(this, device))
                        .setNegativeButton("取消",
                                new CancelDeviceDefaultListener(this));
			}
		}
	}

}

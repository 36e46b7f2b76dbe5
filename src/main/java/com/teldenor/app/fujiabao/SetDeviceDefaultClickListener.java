package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

/**
 * Confirm button of the default-device dialog. It passes eType and eId to
 * DeviceManageActivity.setDefaultDevice, then dismisses.
 */
class SetDeviceDefaultClickListener implements DialogInterface.OnClickListener {
	final DeviceInfo device;
	final DeviceDefaultCheckListener owner;

	SetDeviceDefaultClickListener(DeviceDefaultCheckListener owner, DeviceInfo device) {
        this.owner = owner;
		this.device = device;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setDefaultDevice(device.eType, device.eId);

		dialog.dismiss();
	}

}

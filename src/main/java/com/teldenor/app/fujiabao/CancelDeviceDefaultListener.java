/*
 * Negative-button handler for the default-device dialog built by DeviceDefaultCheckListener. It
 * only dismisses the dialog, so the device's switch stays unchecked.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class CancelDeviceDefaultListener implements DialogInterface.OnClickListener {
    final DeviceDefaultCheckListener owner;
	CancelDeviceDefaultListener(DeviceDefaultCheckListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

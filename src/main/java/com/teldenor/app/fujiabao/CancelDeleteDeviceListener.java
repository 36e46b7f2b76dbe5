/*
 * Holds a DeviceLongClickListener as owner. Pressing the dialog button it is attached to leaves
 * the device list and the server untouched.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

/**
 * Closes the dialog with no other action, whichever button index is passed.
 */
class CancelDeleteDeviceListener implements
		DialogInterface.OnClickListener {
	final DeviceLongClickListener owner;
	
	CancelDeleteDeviceListener(DeviceLongClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

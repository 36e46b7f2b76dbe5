/*
 * Negative-button handler for the delete-car dialog built by CarLongClickListener. It only
 * dismisses the dialog, so no delete request is made.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class CancelDeleteCarListener implements DialogInterface.OnClickListener {
	final CarLongClickListener owner;

	CancelDeleteCarListener(CarLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

/*
 * Negative-button handler for the delete-confirmation dialog: it only dismisses the dialog,
 * leaving the selection and the files as they were.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final FileShowController controller;

	CancelDialogListener(FileShowController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles taps on the dialog's cancel button.
 */
package com.teldenor.app.common;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final CustomDialog owner;

	DialogCancelClickListener(CustomDialog owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		// A supplied listener receives the dialog with which set to 0 and must dismiss it itself;
		// without a listener the dialog is dismissed here.
		if (owner.negativeListener != null) {
			owner.negativeListener.onClick(owner.dialog, 0);
		} else {
			owner.dismiss();
		}
	}
}

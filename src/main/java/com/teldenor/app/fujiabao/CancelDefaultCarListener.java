/*
 * Negative-button handler for the default-car confirmation dialog built by
 * DefaultCarCheckListener. Clicking it only dismisses the dialog and leaves the default car
 * unchanged.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class CancelDefaultCarListener implements DialogInterface.OnClickListener {
    final DefaultCarCheckListener listener;
	CancelDefaultCarListener(DefaultCarCheckListener listener) {
        this.listener = listener;
    }


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}

/*
 * Passes a dialog's cancel event on to the DialogRequest it was built with, which cancels that
 * request.
 */
package com.teldenor.net;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
	final DialogRequest request;
	DialogCancelListener(DialogRequest request){
		this.request = request;
	}
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}
}

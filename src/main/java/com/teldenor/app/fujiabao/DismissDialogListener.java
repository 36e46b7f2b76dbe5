/*
 * Dialog button listener that dismisses the dialog whichever button was pressed and does nothing
 * else.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final UserinfoActivity activity;
	
	DismissDialogListener(UserinfoActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}

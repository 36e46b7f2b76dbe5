/*
 * On a dialog button click, reads the old password and the two new entries from the dialog's
 * layout and passes them to changePassword.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PasswordResetListener implements DialogInterface.OnClickListener {
	final UserinfoActivity activity;
	final View view;
	
	PasswordResetListener(UserinfoActivity activity, View view) {
		this.activity = activity;  this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String oldPassword = ((EditText) this.view.findViewById(R.id.id_reset_old_password))
				.getText().toString();
		String newPassword = ((EditText) view.findViewById(R.id.id_reset_password0))
				.getText().toString();
		String newPasswordConfirm = ((EditText) view.findViewById(R.id.id_reset_password1))
				.getText().toString();
		// The strings are passed as typed. This listener compares nothing, so any match or length
		// check is left to changePassword.
		this.activity.changePassword(oldPassword, newPassword, newPasswordConfirm);
	}
}

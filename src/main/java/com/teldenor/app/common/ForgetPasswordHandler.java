/*
 * Closes the forgot-password screen when it receives message 1.
 */
package com.teldenor.app.common;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordHandler extends Handler {

	final ForgetPasswordActivity activity;
	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	

	public void handleMessage(Message msg) {
		switch (msg.what) {

		// ResetPasswordCallback sends 1 after a successful reset; any other code is ignored.
		case 1:
			activity.finish();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}

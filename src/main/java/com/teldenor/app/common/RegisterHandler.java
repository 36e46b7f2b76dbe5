/*
 * Finishes the register screen with RESULT_OK when it receives message 1.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final registerActivity activity;

	RegisterHandler(registerActivity activity) {
		super();
		this.activity = activity;
	}
	

	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			
			// The result is set before finish so the calling activity sees RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}

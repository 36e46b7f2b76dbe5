/*
 * Reacts to message 1 on the login screen by calling continueAsGuest.
 */
package com.teldenor.app.common;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final LoginActivity activity;
	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}
	

	public void handleMessage(Message msg) {
		switch (msg.what) {
			// LoginCallback sends 1 after saving a login; other codes do nothing.
			case 1:

				activity.continueAsGuest();

				break;

			default:
				break;
		}
		super.handleMessage(msg);
	}

	

}

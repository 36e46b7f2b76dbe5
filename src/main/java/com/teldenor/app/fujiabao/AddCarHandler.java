/*
 * Handles messages for the add-car screen. Message 1 sets the activity's result to RESULT_OK and
 * closes it, and any other code is ignored.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AddCarHandler extends Handler {

	final AddCarActivity activity;

	AddCarHandler(AddCarActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			activity.setResult(Activity.RESULT_OK);

			activity.finish();

			break;

		default:
			break;

		}	
		
		super.handleMessage(msg);
	}	
	
}

/*
 * Closes the car-type screen when message 1 arrives, and ignores all other message codes.
 */
package com.teldenor.app.fujiabao;

import android.os.Handler;
import android.os.Message;

class CarTypeHandler extends Handler {

	final SelectCarTypeActivity activity;

	CarTypeHandler(SelectCarTypeActivity activity) {
		super();

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			activity.finish();
			break;

		default:
			break;
		}

		super.handleMessage(msg);

	}
}

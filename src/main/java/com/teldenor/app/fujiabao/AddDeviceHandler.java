/*
 * Runs UI work for the add-device screen on the handler's thread: message 1 returns RESULT_OK and
 * closes the screen, and message 2 fills the device id field.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.teldenor.app.common.Applications;

class AddDeviceHandler extends Handler {
	final AddNightVisionDeviceActivity activity;
	
	AddDeviceHandler(AddNightVisionDeviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.setResult(Activity.RESULT_OK);// 返回当前界面给上一级确认的信息
			this.activity.finish();
			break;
			
		// NightVisionStatusListener sends this on state 5. The field gets shortDeviceId of the
		// current WiFi address.
		case 2: // get the WiFi device id
			this.activity.deviceIdInput.setText(
					this.activity.shortDeviceId(Applications.getInstance().getWifiAddress()));
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

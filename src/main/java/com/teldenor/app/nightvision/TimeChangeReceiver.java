/*
 * On every broadcast it receives, sends three commands through the fragment's cameraDevice in a
 * fixed order. The intent is never read.
 */
package com.teldenor.app.nightvision;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 手机时间被修改后，把新时间同步到设备：年月、日时、分秒三帧
 */
class TimeChangeReceiver extends BroadcastReceiver {
	final NightVisionFragment fragment;

	TimeChangeReceiver(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.cameraDevice.sendCommand(0x50);
		fragment.cameraDevice.sendCommand(0x51);
		fragment.cameraDevice.sendCommand(0x52);
	}
}

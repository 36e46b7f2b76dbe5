/*
 * Whatever the broadcast, sends three commands through the fragment's cameraController in a fixed
 * order, 0x50 first.
 */
package com.teldenor.app.fujiabao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 手机时间被修改后，把新时间同步到设备：年月、日时、分秒三帧
 */
class TimeSetReceiver extends BroadcastReceiver {
	final NightVisionFragment fragment;

	TimeSetReceiver(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is never read, so any action this receiver is registered for triggers the
		// same three sends.
		fragment.cameraController.sendCommand(0x50);
		fragment.cameraController.sendCommand(0x51);
		fragment.cameraController.sendCommand(0x52);
	}
}

/*
 * Reacts to a successful verification-code request on the forgot-password screen by disabling the
 * send button and starting a one-second countdown.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import java.util.Timer;

import org.json.JSONObject;

import com.teldenor.util.ToastUtil;

class ForgetPasswordCodeCallback implements
		JsonCallback {

	final ForgetPasswordActivity activity;

	ForgetPasswordCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	

	public void onResult(JSONObject result) {
		activity.sendCodeButton.setEnabled(false);
		
		// The timer is stored on the activity so CountdownTick can cancel it when the count
		// reaches zero.
		activity.countdownTimer = new Timer();
		CountdownTimerTask task = new CountdownTimerTask(this);
		// Delay 0 makes the first tick run at once, then every 1000 ms.
		activity.countdownTimer.schedule(task, 0, 1000);
		ToastUtil
				.showToast(activity, "验证码已发送！", Toast.LENGTH_SHORT);
	}

}

/*
 * Confirms a password reset with a toast and tells the forgot-password screen to close.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.util.ToastUtil;

class ResetPasswordCallback implements
		JsonCallback {

	final ForgetPasswordActivity activity;
	
	ResetPasswordCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onResult(JSONObject result) {
		ToastUtil.showToast(activity, "重设密码成功！",
				Toast.LENGTH_SHORT);
		// ForgetPasswordHandler finishes the activity on message 1.
		activity.handler.sendEmptyMessage(1);
	}
	

}

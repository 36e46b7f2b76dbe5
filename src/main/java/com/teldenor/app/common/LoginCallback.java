/*
 * Stores the login returned by the server together with the phone typed on the login screen, then
 * signals the screen's handler.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.util.ToastUtil;

class LoginCallback implements JsonCallback {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onResult(JSONObject result) {
		String phone;
		try {
			phone = activity.phoneEdit.getText().toString();
			// Missing token or uid become empty strings instead of throwing, so saveLogin always
			// runs.
			String token = result.optString("token", "");
			String uid = result.optString("uid", "");
			activity.accountManager.saveLogin(phone, token, uid);
			ToastUtil.showToast(activity, "登录成功！", Toast.LENGTH_SHORT);
			// Message 1 makes LoginHandler call continueAsGuest.
			activity.resultHandler.sendEmptyMessage(1);

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, "数据解析错误", Toast.LENGTH_SHORT);
		}
	}

}

/*
 * Handles the registration-check reply on the register screen: a free phone gets a POST to
 * getVerifyCode with the reply sent to verifyCodeCallback, and a registered phone gets a toast
 * directing the user back to login.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.teldenor.util.ToastUtil;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

class PhoneCheckCallback implements
		JsonCallback {

	final registerActivity activity;

	PhoneCheckCallback(registerActivity activity) {
		this.activity = activity;
	}
	

	public void onResult(JSONObject result) {
		try {
			int status = result.getInt("status");
			// Status 0 means the phone is not yet registered, the opposite branch from the
			// forgot-password check.
			if (status == 0) {
				String phone = activity.phoneInput.getText().toString();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("phone", phone);
				JSONObject params = new JSONObject(paramsMap);
				// The body has the single key phone, read again from the input field.
				HttpHelper
						.send(new DialogRequest(
								Request.Method.POST,
								"https://api.service.example/user/getVerifyCode",
								params.toString(),
								activity.createResponseListener(activity.verifyCodeCallback),
								activity.createErrorListener(),
								activity), this);
			} else {

				ToastUtil
						.showToast(activity, "手机已注册，请返回至登录界面登录", Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {

			// A missing status is only printed, so no code is requested and no message appears.
			e.printStackTrace();
		}
	}

}

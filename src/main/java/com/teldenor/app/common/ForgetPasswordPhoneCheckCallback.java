/*
 * Handles the registration-check reply on the forgot-password screen: an unregistered phone gets a
 * toast pointing to registration, while a registered one triggers a POST to getVerifyCode whose
 * reply goes to the activity's sendCodeCallback. The phone is read again from the input field at
 * reply time, not taken from the earlier request.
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

class ForgetPasswordPhoneCheckCallback implements
		JsonCallback {

	final ForgetPasswordActivity activity;

	ForgetPasswordPhoneCheckCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	

	public void onResult(JSONObject result) {
		try {
			int status = result.getInt("status");
			// Status 0 means the phone is not registered, so no code is requested; any other
			// status continues.
			if (status == 0) {
				ToastUtil.showToast(activity, "手机未注册，您可以至注册页面注册此手机号",
						Toast.LENGTH_SHORT);
			} else {
				String phone = activity.phoneEdit.getText().toString();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("phone", phone);
				JSONObject params = new JSONObject(paramsMap);
				// The JSON body has the single key phone; the request is sent with this callback
				// as the second argument.
				HttpHelper
						.send(new DialogRequest(
								Request.Method.POST,
								"https://api.service.example/user/getVerifyCode",
								params.toString(),
								activity.createResponseListener(activity.sendCodeCallback),
								activity.createErrorListener(),
								activity), this);
			}
		} catch (JSONException e) {
			// A missing or non-integer status only prints the stack trace, so the user sees no
			// message.
			e.printStackTrace();
		}
	}

}

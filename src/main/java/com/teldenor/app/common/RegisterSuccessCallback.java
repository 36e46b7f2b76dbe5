/*
 * Saves the new account's login after a successful registration and signals the register screen to
 * close.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.util.ToastUtil;

class RegisterSuccessCallback implements
		JsonCallback {

	final registerActivity activity;
	RegisterSuccessCallback(registerActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onResult(JSONObject result) {
		try {
			// getString throws if token or uid is missing; the catch only prints, so no login is
			// saved and the screen stays open.
			String token = result.getString("token");
			String uid = result.getString("uid");
			result.optString("uid", "");
			// Uses the phone stored on the activity when the form was submitted.
			Applications.getInstance().getAccountManager().saveLogin(activity.phone, token, uid);
			ToastUtil.showToast(activity, "注册成功！", Toast.LENGTH_SHORT);
			// Message 1 makes RegisterHandler finish the activity with RESULT_OK.
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

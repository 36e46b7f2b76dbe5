/*
 * Parses every JSON string reply from the server and dispatches on errorCode.
 */
package com.teldenor.app.common;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener {

	final BaseActivity activity;
	final JsonCallback callback;
	

	JsonResponseListener(BaseActivity activity, JsonCallback callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		// The response is cast to String, so it only works with requests that deliver String
		// bodies.
		String str = (String)response;
		handleResponse(str);
	}

	public void handleResponse(String response){
		Log.d("asdf", "response-->" + response);
		JSONObject json;
		try {
			json = new JSONObject(response);
			// errorCode 0 passes the result object to the callback; 1 marks the login expired and
			// shows the invalid-login hint; any other value shows the server's errorMessage.
			int errorCode = json.getInt("errorCode");
			if (errorCode == 0) {
				JSONObject result = json.getJSONObject("result");
				callback.onResult(result);
			} else if (errorCode == 1) {
				Applications.getInstance().getAccountManager().markLoginExpired();
				ToastUtil.showToast(activity, activity.getString(R.string.hint_longin_is_invalidate),
						Toast.LENGTH_SHORT);
			} else {
				String errorMsg = json.getString("errorMessage");
				ToastUtil.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, "数据解析错误", Toast.LENGTH_SHORT);
		}
	}
}

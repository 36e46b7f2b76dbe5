/*
 * Volley listener that parses a JSON string response by its status field: status 0 reads the data
 * object, 1 and 2 toast error.msg, and others are ignored.
 */
package com.teldenor.app.fujiabao;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.teldenor.util.ToastUtil;

class ResponseHandler implements Listener {
	final UserinfoActivity activity;
	
	ResponseHandler(UserinfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		// The cast is outside the try, so the request must deliver a String.
		handleResponse((String) response);
	}

	public void handleResponse(String string) {
		Log.d("asdf", "response-->" + string);
		try {
			JSONObject objJson = new JSONObject(string);
			int errno = objJson.getInt("status");
			switch (errno) {
			case 0:
				JSONObject objData = objJson.getJSONObject("data");
				break;
			case 1:
			case 2:
				JSONObject objError = objJson.getJSONObject("error");
				String msg = objError.getString("msg");
				ToastUtil.showToast(this.activity, msg, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// A body that is not JSON or lacks a needed key lands here and shows a parse-error
			// toast, for example {"status":1} with no error object.
			e.printStackTrace();
			ToastUtil.showToast(this.activity, "数据解析错误", Toast.LENGTH_SHORT);
		}
	}
}

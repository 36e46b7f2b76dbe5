package com.teldenor.app.common;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.teldenor.util.ToastUtil;

class VolleyErrorListener implements
		com.android.volley.Response.ErrorListener {

	final BaseActivity activity;

	VolleyErrorListener(BaseActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (error instanceof com.android.volley.NetworkError) {

		} else if (error instanceof com.android.volley.ServerError) {

		} else if (error instanceof AuthFailureError) {

		} else if (error instanceof com.android.volley.ParseError) {

		} else if (error instanceof com.android.volley.NoConnectionError) {

		} else if (error instanceof com.android.volley.TimeoutError) {

		}
		Log.d("asdf", "BaseActivity VolleyError-->" + error.getMessage());
		String str = error.getMessage();
		String showStr = null;
		// A message containing "hostname" or "unreachable" (case-sensitive) gets the not-connected
		// toast. Any other message, or a null one, gets the busy-network toast.
		if (str != null) {
			if (str.lastIndexOf("hostname") == -1
					&& str.lastIndexOf("unreachable") == -1) {
				showStr = "网络繁忙，请您稍后再试！";
			} else {
				showStr = "网络未连接，请检查网络设置！";
			}
		} else {
			showStr = "网络繁忙，请您稍后再试！";
		}
		ToastUtil.showToast(activity, showStr, Toast.LENGTH_SHORT);
	}

}

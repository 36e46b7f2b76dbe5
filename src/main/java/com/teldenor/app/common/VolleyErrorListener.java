/*
 * Turns a Volley error into one of two toasts, chosen by the error's message text.
 */
package com.teldenor.app.common;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.teldenor.util.ToastUtil;

class VolleyErrorListener implements
		Response.ErrorListener {

	final BaseActivity activity;

	VolleyErrorListener(BaseActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof NetworkError) {

		} else if (error instanceof ServerError) {

		} else if (error instanceof AuthFailureError) {

		} else if (error instanceof ParseError) {

		} else if (error instanceof NoConnectionError) {

		} else if (error instanceof TimeoutError) {

		}
		// The chosen toast depends only on the message text, not on the error class.
		Log.d("asdf", "BaseActivity VolleyError-->" + error.getMessage());
		String str = error.getMessage();
		String showStr = null;
		// A message containing "hostname" or "unreachable" shows the not-connected hint; any other
		// message, or none, shows the busy hint. E.g. "Unable to resolve hostname" gives
		// not-connected, while "timeout" gives busy.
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

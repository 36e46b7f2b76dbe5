package com.teldenor.app.common;

import android.util.Log;
import android.widget.Toast;

import com.a.a.a_2;
import com.teldenor.util.ToastUtil;

class VolleyErrorListener implements
		com.a.a.w {

	final BaseActivity activity;

	VolleyErrorListener(BaseActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void a(com.a.a.ac error) {
		if (error instanceof com.a.a.l) {

		} else if (error instanceof com.a.a.aa) {

		} else if (error instanceof a_2) {

		} else if (error instanceof com.a.a.o) {

		} else if (error instanceof com.a.a.n) {

		} else if (error instanceof com.a.a.ab) {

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

/*
 * On a successful car update, shows a success toast and sends message 1 to the activity's handler,
 * the code on which ShowCarInfoHandler returns RESULT_OK and finishes.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class ModifyCarCallback implements JsonCallback {
	final ShowCarInfoActivity activity;

	ModifyCarCallback(ShowCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		ToastUtil.showToast(activity, "修改汽车成功！", Toast.LENGTH_SHORT);
		this.activity.handler.sendEmptyMessage(1);
	}
}

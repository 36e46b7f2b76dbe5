/*
 * Handles a successful add-device request: shows a success toast, then sends message 1 to
 * uiHandler, the code on which AddDeviceHandler returns RESULT_OK and finishes the activity.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class AddDeviceCallback implements JsonCallback {
	final AddNightVisionDeviceActivity activity;
	
	AddDeviceCallback(AddNightVisionDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		ToastUtil.showToast(this.activity, "添加设备成功！", Toast.LENGTH_SHORT);
		this.activity.uiHandler.sendEmptyMessage(1);
	}
}

/*
 * On a successful delete reply, shows a short toast and calls refreshDevices on the
 * DeviceManageActivity. The JSON body itself is not read.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class DeleteDeviceCallback implements JsonCallback {
	final DeviceManageActivity activity;
	
	DeleteDeviceCallback(DeviceManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject jsonObject) {
		ToastUtil.showToast(activity, "删除设备成功", Toast.LENGTH_SHORT);
		activity.refreshDevices();

	}
}

/*
 * On a successful reply, shows a toast that the default device changed and calls refreshDevices on
 * the DeviceManageActivity. The JSON body is ignored.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

import org.json.JSONObject;

class SetDefaultDeviceCallback implements JsonCallback {
	final DeviceManageActivity activity;
	
	SetDefaultDeviceCallback(DeviceManageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(JSONObject jsonObject) {
		ToastUtil.showToast(activity, "更改默认设备成功！", Toast.LENGTH_SHORT);
		activity.refreshDevices();

	}
}

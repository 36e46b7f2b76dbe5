/*
 * On a successful rebind of the device's car, shows a success toast and sends message 1, the code
 * on which ShowDeviceInfoHandler returns RESULT_OK and finishes.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class BindCarCallback implements JsonCallback
{
	final ShowDeviceInfoActivity activity;
	
	BindCarCallback(ShowDeviceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject response)
	{			
		ToastUtil.showToast(activity, "修改绑定汽车成功！", Toast.LENGTH_SHORT);
		this.activity.handler.sendEmptyMessage(1);
	}
}

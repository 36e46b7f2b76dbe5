/*
 * Reacts to a successful add-car request by showing a short toast, then sends message 1 to the
 * activity's uiHandler, which does the follow-up work on that handler's thread.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class AddCarSuccessCallback implements JsonCallback {
	
	final AddCarActivity activity;
	
	AddCarSuccessCallback(AddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject JsonResult) {
		ToastUtil.show(activity, "添加汽车成功！", Toast.LENGTH_SHORT);
		activity.uiHandler.sendEmptyMessage(1);
	}
}

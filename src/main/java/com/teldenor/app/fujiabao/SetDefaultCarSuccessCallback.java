/*
 * Runs after the server accepts a new default car. It shows a success toast and calls loadCars, so
 * the list and its default switches are fetched again.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONObject;

import android.widget.Toast;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class SetDefaultCarSuccessCallback implements JsonCallback {
	final CarManageActivity activity;
	SetDefaultCarSuccessCallback(CarManageActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onResult(JSONObject json) {
		ToastUtil.show(activity, "更改默认汽车成功！", Toast.LENGTH_SHORT);

        activity.loadCars();
	}
}

/*
 * Runs after the server confirms a car deletion. It shows a success toast and calls loadCars, so
 * the list is fetched again without the removed car.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONObject;

import android.widget.Toast;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class DeleteCarSuccessCallback implements JsonCallback {
	final CarManageActivity activity;
	DeleteCarSuccessCallback(CarManageActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onResult(JSONObject json) {
		ToastUtil.show(activity, "删除汽车成功", Toast.LENGTH_SHORT);

        activity.loadCars();
	}
}

/*
 * On a successful password change, closes the activity's dialog and clears the field so later null
 * checks see none, then shows a success toast.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;

class PasswordChangeCallback implements JsonCallback {
	final UserinfoActivity activity;
	
	PasswordChangeCallback(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {
		if (this.activity.dialog != null) {
			this.activity.dialog.dismiss();
			this.activity.dialog = null;
		}
		ToastUtil.showToast(activity, "密码修改成功！", Toast.LENGTH_SHORT);
	}
}

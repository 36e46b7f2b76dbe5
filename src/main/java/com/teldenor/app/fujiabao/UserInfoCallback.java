package com.teldenor.app.fujiabao;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

class UserInfoCallback implements JsonCallback {
	final UserinfoActivity activity;
	
	UserInfoCallback(UserinfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject response) {
		// Each response replaces userInfo with a new object. Nickname and avatar come from the
		// response; the user id and the phone come from accountManager.
		this.activity.userInfo = new UserInfo(activity);
		// If "nick" is missing, both stay empty strings. If only "avatar" is missing, the nickname
		// is kept.
		try {
			this.activity.userInfo.nickname = response.getString("nick");
			this.activity.userInfo.avatarUrl = response.getString("avatar");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.activity.userInfo.userId = this.activity.accountManager.getUserId();
		this.activity.userInfo.phone = this.activity.accountManager.getCurrentUser();

		// Runs even after a parse error, showing whatever was filled in.
		this.activity.showUserInfo();
	}
}

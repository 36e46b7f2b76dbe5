/*
 * Profile fields for the user info screen. All strings start empty rather than null.
 */
package com.teldenor.app.fujiabao;

class UserInfo {
	final UserinfoActivity activity;
	
	public String nickname;
	public String phone;
	public String userId;
	public String avatarUrl;
	
	UserInfo(UserinfoActivity activity) {
		this.activity = activity;
		this.nickname = "";
		this.phone = "";
		this.userId = "";
		this.avatarUrl = "";
	}
}

package com.teldenor.app.fujiabao;

/**
 * Every field starts as an empty string rather than null.
 */
class UserInfo {
	final UserinfoActivity activity;
	
	public String nickname;
	public String email;
	public String phoneNumber;
	public String avatarUrl;
	
	UserInfo(UserinfoActivity activity) {
		this.activity = activity;
		this.nickname = "";
		this.email = "";
		this.phoneNumber = "";
		this.avatarUrl = "";
	}
}

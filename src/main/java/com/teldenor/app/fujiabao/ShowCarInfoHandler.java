/*
 * Main-thread handler for the car info screen: message 1 returns RESULT_OK to the caller and
 * finishes, and any other code goes only to the base Handler.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ShowCarInfoHandler extends Handler {
	final ShowCarInfoActivity activity;
	
	ShowCarInfoHandler(ShowCarInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			this.activity.setResult(Activity.RESULT_OK);//返回当前界面给上一级确认的信息
		    this.activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}

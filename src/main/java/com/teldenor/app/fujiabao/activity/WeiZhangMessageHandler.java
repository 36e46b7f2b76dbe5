/*
 * Handles messages for WeiZhangActivity: message 0x001 sets RESULT_OK and finishes the activity,
 * and every message then passes to Handler's default handling.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class WeiZhangMessageHandler extends Handler {
	final WeiZhangActivity activity;
	WeiZhangMessageHandler(WeiZhangActivity activity)
	{
		this.activity=activity;
	}
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x001:
            	activity.setResult(Activity.RESULT_OK);
            	activity.finish();
                break;
        }
		super.handleMessage(msg);
	}
}

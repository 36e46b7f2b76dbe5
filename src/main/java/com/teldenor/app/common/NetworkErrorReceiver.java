/*
 * Listens for broadcast actions and shows a long toast asking the user to check the network when
 * the action is "network error".
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class NetworkErrorReceiver extends BroadcastReceiver{

	final Applications applications;

	NetworkErrorReceiver(Applications applications) {
		super();
		this.applications = applications;
	}
	

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("network error")){
			// The toast uses the application context, so it does not depend on any activity.
			Toast.makeText(applications, "网络异常，请检查网络！", Toast.LENGTH_LONG).show();
		} else if(action.equals("permission check error")){
			
		}  
	}

}

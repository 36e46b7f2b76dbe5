/*
 * Opens ShowDeviceInfoActivity for a tapped device. It reads the DeviceInfo from the view's tag
 * and passes it as the "device" extra with request code 2.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.view.View;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceManageActivity activity;
	
	DeviceItemClickListener(DeviceManageActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		DeviceInfo device = (DeviceInfo) v.getTag();
		 {
		
			Intent intent = new Intent(activity, ShowDeviceInfoActivity.class);
			intent.putExtra("device", device);
			activity.startActivityForResult(intent, 2);
		}
	}
}

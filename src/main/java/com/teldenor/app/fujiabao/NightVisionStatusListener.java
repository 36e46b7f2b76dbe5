/*
 * Turns device connection states into UI feedback. States 1 and 4 show the message in a dialog,
 * states 2, 5 and 6 close it with a toast, and state 7 only closes it.
 */
package com.teldenor.app.fujiabao;

import android.widget.Toast;

import com.teldenor.app.nightvision.DeviceConnectorListener;
import com.teldenor.util.ToastUtil;

class NightVisionStatusListener implements DeviceConnectorListener {
	final AddNightVisionDeviceActivity activity;
	
	NightVisionStatusListener(AddNightVisionDeviceActivity activity) { this.activity = activity; } 
	
	@Override
	public void onStatus(int connectionState, String message) {
		switch (connectionState) {
		    // Any earlier dialog is dismissed before it is replaced, so only one stays on screen.
		    case 1:
			    // display the message
					if (this.activity.dialog != null) {
						this.activity.dialog.dismiss();
					}
					this.activity.dialog = ToastUtil.createDialog(this.activity, message);
					this.activity.dialog.show();
					break;
				case 2:
					// States 2, 5, 6 and 7 dismiss without a null check, so they expect an earlier
					// state 1 or 4 to have set dialog.
					this.activity.dialog.dismiss();
					ToastUtil.showToast(this.activity, message, Toast.LENGTH_SHORT);
					break;
				case 4:
					// display the message
					if (this.activity.dialog != null) {
						this.activity.dialog.dismiss();
					}
					this.activity.dialog = ToastUtil.createDialog(this.activity, message);
					this.activity.dialog.show();
					break;
				case 5:
					// Message 2 is the code on which AddDeviceHandler fills the device id field
					// from the WiFi address.
					this.activity.uiHandler.sendEmptyMessage(2);
					// hide loading screen
					this.activity.dialog.dismiss();
					ToastUtil.showToast(this.activity, message, Toast.LENGTH_SHORT);
					break;
				case 6:
					this.activity.dialog.dismiss();
					ToastUtil.showToast(this.activity, message, Toast.LENGTH_SHORT);
					break;
				case 7:
					this.activity.dialog.dismiss();
					break;
				default:
					break;
		}
	}
}

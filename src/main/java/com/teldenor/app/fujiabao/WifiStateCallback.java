/*
 * Maps each status report onto the fragment's connection state, and reads the fragment's
 * currentState to decide whether to overwrite it.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.StatusListener;

class WifiStateCallback implements StatusListener {
	
	final NightVisionFragment fragment;

	WifiStateCallback(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStatus(int status) {
		
		// Status 3 leads to state 1. Other statuses reset to 0, except while in state 3 or 4,
		// which are kept.
		if (status == 3) {
			// Runs before the state change, so the cancel is already done when
			// setConnectionState(1) runs.
			fragment.cancelWifiConnect();
			fragment.setConnectionState(1);
		} else if (fragment.currentState == 4 || 
				fragment.currentState == 3) {
			;
		} else {
			fragment.setConnectionState(0);
		}
	}
}

/*
 * Fires when connecting takes too long: it logs, cancels the wifi attempt, stores a timeout
 * message and moves the fragment to state 4.
 */
package com.teldenor.app.fujiabao;

import android.util.Log;

class ConnectTimeoutTask implements Runnable {
	
	final NightVisionFragment fragment;
	
	ConnectTimeoutTask(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Log.i("nvdebug", "connectDelayedCall");
		fragment.cancelWifiConnect();
		fragment.connectFailMessage = "连接超时，请重试！";
		fragment.setConnectionState(4);
	}

}

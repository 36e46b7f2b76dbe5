/*
 * When the connect dialog is dismissed while the fragment is in state 3 and not mid-connect,
 * stores a cancellation message and moves to state 4.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

class ConnectCancelListener implements DialogInterface.OnDismissListener {
	
	final NightVisionFragment fragment;
	
	ConnectCancelListener(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (fragment.connecting || fragment.currentState != 3) {
			return;
		}
		fragment.connectFailMessage = "连接被取消";
		fragment.setConnectionState(4);
	}
}

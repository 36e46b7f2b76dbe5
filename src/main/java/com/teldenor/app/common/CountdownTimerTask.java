/*
 * Drives the forgot-password countdown, holding the shared seconds counter that CountdownTick
 * reads and decrements.
 */
package com.teldenor.app.common;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final ForgetPasswordCodeCallback owner;

	int secondsLeft = 120;
	
	CountdownTimerTask(ForgetPasswordCodeCallback owner) {
		this.owner = owner;
	}
	

	public void run() {
		CountdownTick tick = new CountdownTick(this);
		// TimerTask runs on the Timer's own thread, so button updates are posted to the UI thread.
		owner.activity.runOnUiThread(tick);
	}

}

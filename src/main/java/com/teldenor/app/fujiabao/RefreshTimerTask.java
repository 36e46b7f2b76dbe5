/*
 * Each timer tick sends message 19 to the fragment's handler, moving the work off the timer
 * thread.
 */
package com.teldenor.app.fujiabao;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	
	final NightVisionFragment fragment;
	
	RefreshTimerTask(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(19);
	}
}

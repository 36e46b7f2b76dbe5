/*
 * Runnable that calls stopConnection on its NightVisionFragment when run; whoever schedules it
 * chooses the delay.
 */
package com.teldenor.app.fujiabao;

/**
 * Runs when the device scan times out; it only stops the fragment's connection.
 */
class DeviceScanTimeoutTask implements Runnable {
	
	final NightVisionFragment fragment;
	
	DeviceScanTimeoutTask(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.stopConnection();
	}
}

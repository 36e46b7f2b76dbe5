/*
 * Moves the fragment to state 2 when a frame arrives, skipping the call when already there.
 */
package com.teldenor.app.fujiabao;

class SurfaceReadyTask implements Runnable {

	final SurfaceReadyCallback listener;

	SurfaceReadyTask(SurfaceReadyCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.fragment.currentState != 2) {
			listener.fragment.setConnectionState(2);
		}
	}
}

/*
 * Stops the native camera server on its own thread, holding the owner's lock so that it never
 * overlaps a start call.
 */
package com.zennora.icamera;

class ServerStopTask implements Runnable {

	
	final ICameraOperation owner;

	ServerStopTask(ICameraOperation owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		synchronized (owner.lock) {
			owner.iCameraServerStop();	
		}
	}

}

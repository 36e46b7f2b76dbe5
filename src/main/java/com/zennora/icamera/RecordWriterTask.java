/*
 * Passes the latest frame left by the capture thread to the native recorder every 20 ms while
 * writing is true, then posts message 0x11 when the loop ends.
 */
package com.zennora.icamera;

class RecordWriterTask implements Runnable {
	final ICameraOperation owner;
	
	RecordWriterTask(ICameraOperation owner) {
		this.owner  = owner;
	}
	
	public void run() {
		 
		while (owner.writing) {
			if (owner.dataPending) {
				owner.iCameraRecInsertData(owner.pendingData, owner.pendingData.length);
				owner.dataPending = false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		owner.handler.sendEmptyMessage(0x11);
	}
}

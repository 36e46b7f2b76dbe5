/*
 * Runs live capture on a worker thread: it starts the native camera server under the owner's lock,
 * retrying until that succeeds, then loops pulling frames, decoding each to a bitmap and drawing
 * it. Each decoded frame also serves flags the owner sets from other threads: a one-time
 * first-frame message, a requested photo save, and recording. The loop runs until the owner sets
 * stopRequested.
 */
package com.zennora.icamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

class CaptureTask implements Runnable {

	final ICameraOperation owner;

	CaptureTask(ICameraOperation owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Log.i("lzppp", "startCapture  run");
		// Cleared first so that a stop flag left by an earlier stopCapture does not end this run
		// at once.
		owner.stopRequested = false;
		int result;
		
		synchronized (owner.lock) {
			result = owner.iCameraServerStart();
		}
			
		// Retries every 100 ms until the server start returns a positive value or capture is stopped.
		while (result <= 0 && !owner.stopRequested) {
			
			synchronized (owner.lock) {
				result = owner.iCameraServerStart();
			}
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		

		while (!owner.stopRequested) {
			byte[] data = owner.iCameraGetFrame();

			if (data == null || data.length <= 0) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			

			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bmp == null)
				continue;
			if (owner.firstFrame) {
				owner.handler.sendEmptyMessage(0x14);
				owner.firstFrame = false;
			}

			owner.surfaceView.drawFrame(bmp);	
			if (owner.savePhoto) {
				owner.storage.saveFile("teldenor/photos", owner.fileName, data);	
				owner.savePhoto = false;
			}

			if (owner.recording) {
				// writing is set before beginRecording, so only the first frame after recording
				// turns on opens a recording file.
				if (!owner.writing) {
					owner.writing = true;
					owner.beginRecording(data, data.length);
				}
				owner.setPendingData(data, data.length);					
			} 

		}
		Log.i("lzppp", "startCapture  Stop");
		owner.firstFrame = true;
	}

}

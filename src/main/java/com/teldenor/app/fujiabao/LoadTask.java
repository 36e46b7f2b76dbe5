/*
 * Runs on ImageCache's single worker thread. It decodes one image at the requested size, sends the
 * bitmap, which may be null, to the handler, and then caches it.
 */
package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class LoadTask implements Runnable {

	final ImageCache loader;
	final String path;
	final Point size;
	final Handler handler;

	LoadTask(ImageCache loader, String path, Point size, Handler handler) {

		super();

		this.loader = loader;
		this.path = path;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		// A null size becomes width and height 0, and that makes calculateInSampleSize return 1,
		// meaning no subsampling.
		final Bitmap bitmap = loader.decodeSampledBitmap(path,
									size == null ? 0 : size.x,
									size != null ? size.y : 0);

		Message msg = handler.obtainMessage();
		msg.obj = bitmap;

		handler.sendMessage(msg);
		// The message is sent before the cache put, so the callback can run before getBitmap
		// returns this bitmap.
		loader.putBitmap(path, bitmap);
	}
}

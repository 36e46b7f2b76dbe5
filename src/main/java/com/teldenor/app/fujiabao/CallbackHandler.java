/*
 * Delivers one finished image load on the thread that created the handler, passing the message's
 * bitmap and the stored path to the callback.
 */
package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

	final ImageCache loader;
	final BitmapCallback callback;
	final String path;

	CallbackHandler(ImageCache loader, BitmapCallback callback, String path) {
		super();

		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// msg.obj is null when decoding failed, yet the callback still runs, so it must check the
		// bitmap itself.
		callback.onBitmapLoaded((Bitmap) msg.obj, path);
	}
}

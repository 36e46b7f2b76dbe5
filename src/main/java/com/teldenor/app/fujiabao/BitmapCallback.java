package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;

/**
 * The callback interface that returns the decoded image and performs the drawing
 * on the UI thread.
 *
 */
public interface BitmapCallback {
	/**
	 * bitmap is null when decoding failed; path tells which request finished.
	 */
	void onBitmapLoaded(Bitmap bitmap, String path);
}

package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final com.android.volley.toolbox.ImageLoader.ImageCache owner;

	BitmapLruCache(com.android.volley.toolbox.ImageLoader.ImageCache owner, int max) {
		super(max);
		this.owner = owner;
	}
	

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Sizes entries in bytes instead of LruCache's default of one per entry.
	 */
	@Override
	protected int sizeOf(String key, Bitmap b) {
		return sizeOfBitmap(key, b);
	}
}

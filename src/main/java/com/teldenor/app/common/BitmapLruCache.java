/*
 * Sizes cached bitmaps by their pixel memory so the LruCache limit acts as a byte budget rather
 * than an entry count.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageLoader.ImageCache owner;

	BitmapLruCache(ImageLoader.ImageCache owner, int max) {
		super(max);
		this.owner = owner;
	}
	

	/**
	 * A bitmap 200 rows tall with 800 bytes per row counts as 160,000 toward the cache limit.
	 */
	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected int sizeOf(String key, Bitmap b) {
		return sizeOfBitmap(key, b);
	}
}

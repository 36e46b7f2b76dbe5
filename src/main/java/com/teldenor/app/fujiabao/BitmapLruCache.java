/*
 * LruCache that weighs each entry by bitmap memory in KB. A bitmap of 100 rows at 400 bytes each
 * counts as 39, and any bitmap under 1 KB counts as 0.
 */
package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageCache 的位图缓存，大小以 KB 计，与 ImageCache 给出的上限单位相同
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageCache owner;

	BitmapLruCache(ImageCache owner, int maxKb) {
		super(maxKb);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
}

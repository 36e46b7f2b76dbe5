/*
 * Supplies Volley's ImageLoader with an in-memory bitmap cache keyed by URL, delegating storage
 * and eviction to a BitmapLruCache.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapCache implements ImageLoader.ImageCache {

	final ImageLoaderHelper owner;

	private LruCache<String,Bitmap> lruCache;
	int maxSize;

	BitmapCache(ImageLoaderHelper owner) {
		this.owner = owner;
		// The limit is 4 * 1024 * 1024 = 4,194,304, counted in bytes because BitmapLruCache
		// measures each entry by its pixel byte size.
		this.maxSize = 4*1024*1024;
		this.lruCache = new BitmapLruCache(this,maxSize);
		
	}
	

	@Override
	public Bitmap getBitmap(String url) {
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}
}

/*
 * In-memory ImageCache for WeatherIconLoader's Volley ImageLoader, keyed by the strings
 * ImageLoader passes in. It is backed by a size-bounded LruCache that drops the least recently
 * used bitmaps.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class WeatherIconCache implements ImageLoader.ImageCache {

	final WeatherIconLoader owner;

	private LruCache<String,Bitmap> lruCache;
	int maxSize;

	WeatherIconCache(WeatherIconLoader owner) {
		this.owner = owner;
		// 4 MiB = 4,194,304, a budget kept separate from BitmapCache's even when both exist.
		this.maxSize = 4*1024*1024;
		this.lruCache = new BitmapLruCache(this,maxSize);
		
	}
	

	@Override
	public Bitmap getBitmap(String url) {
		// A null on a miss makes ImageLoader fetch the image and later call putBitmap.
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}
}

package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class WeatherIconCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

	final WeatherIconLoader owner;

	private LruCache<String,Bitmap> lc;
	int m;

	WeatherIconCache(WeatherIconLoader owner) {
		this.owner = owner;
		// 4 MiB = 4,194,304, a budget kept separate from BitmapCache's even when both exist.
		this.m = 4*1024*1024;
		this.lc = new BitmapLruCache(this,m);
		
	}
	

	@Override
	public Bitmap getBitmap(String url) {
		return lc.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lc.put(url, bitmap);
	}
}

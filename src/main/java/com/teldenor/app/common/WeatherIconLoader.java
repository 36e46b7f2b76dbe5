/*
 * Loads weather icons into ImageViews through Volley. Each instance builds its own request queue
 * and cache. loadImage hands a URL to the ImageLoader, which serves a cached bitmap or fetches and
 * caches one.
 */
package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.teldenor.app.fujiabao.R;

public class WeatherIconLoader {

	Context context;
	private RequestQueue requestQueue;
	private ImageLoader.ImageCache imageCache;
	ImageLoader imageLoader;

	public WeatherIconLoader(Context context){
		this.context = context;
		this.requestQueue = Volley.newRequestQueue(context);
		// Each instance gets its own WeatherIconCache, separate from ImageLoaderHelper's caches.
		this.imageCache = new WeatherIconCache(this);
		this.imageLoader = new ImageLoader(requestQueue,imageCache);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// R.drawable.rj is passed for both drawable arguments.
		ImageLoader.ImageListener imagelistener = ImageLoader.getImageListener(image, R.drawable.rj, R.drawable.rj);
		// Volley scales the decoded bitmap to fit within maxWidth by maxHeight, and it caches
		// different sizes of one URL under separate keys.
		imageLoader.get(url,imagelistener,maxWidth,maxHeight);
	}
}

package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class WeatherIconLoader {

	Context context;
	private com.android.volley.RequestQueue requestQueue;
	private com.android.volley.toolbox.ImageLoader.ImageCache imageCache;
	com.android.volley.toolbox.ImageLoader imageLoader;

	public WeatherIconLoader(Context context){
		this.context = context;
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		// Each instance gets its own WeatherIconCache, separate from ImageLoaderHelper's caches.
		this.imageCache = new WeatherIconCache(this);
		this.imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,imageCache);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// R.drawable.rj is passed for both drawable arguments.
		com.android.volley.toolbox.ImageLoader.ImageListener imagelistener = com.android.volley.toolbox.ImageLoader.getImageListener(image, R.drawable.rj, R.drawable.rj);
		imageLoader.get(url,imagelistener,maxWidth,maxHeight);
	}
}

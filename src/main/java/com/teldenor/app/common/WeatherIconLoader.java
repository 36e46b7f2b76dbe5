package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class WeatherIconLoader {

	Context c;
	private com.android.volley.RequestQueue rc;
	private com.android.volley.toolbox.ImageLoader.ImageCache is;
	com.android.volley.toolbox.ImageLoader im;

	public WeatherIconLoader(Context context){
		this.c = context;
		this.rc = com.android.volley.toolbox.Volley.newRequestQueue(context);
		// Each instance gets its own WeatherIconCache, separate from ImageLoaderHelper's caches.
		this.is = new WeatherIconCache(this);
		this.im = new com.android.volley.toolbox.ImageLoader(rc,is);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// R.drawable.rj is passed for both drawable arguments.
		com.android.volley.toolbox.ImageLoader.ImageListener imagelistener = com.android.volley.toolbox.ImageLoader.getImageListener(image, R.drawable.rj, R.drawable.rj);
		im.get(url,imagelistener,maxWidth,maxHeight);
	}
}

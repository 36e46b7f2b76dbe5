/*
 * Wraps a Volley ImageLoader with its own request queue and BitmapCache so callers can load a URL
 * into an ImageView with one call.
 */
package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.teldenor.app.fujiabao.R;

public class ImageLoaderHelper {

	Context context;
	private RequestQueue requestQueue;
	private ImageLoader.ImageCache imageCache;
	ImageLoader imageLoader;


	public ImageLoaderHelper(Context context){
		this.context = context;
		// Each helper builds a new request queue, so instances share neither network queue nor
		// bitmap cache.
		this.requestQueue = Volley.newRequestQueue(context);
		this.imageCache = new BitmapCache(this);
		this.imageLoader = new ImageLoader(requestQueue,imageCache);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// The view shows img_loading until the load finishes and img_failure if it fails.
		ImageLoader.ImageListener imagelistener = ImageLoader.getImageListener(image, R.drawable.img_loading, R.drawable.img_failure);
		imageLoader.get(url,imagelistener,maxWidth,maxHeight);
	}
}

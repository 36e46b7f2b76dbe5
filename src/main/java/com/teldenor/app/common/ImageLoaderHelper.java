package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class ImageLoaderHelper {

	Context context;
	private com.android.volley.RequestQueue requestQueue;
	private com.android.volley.toolbox.ImageLoader.ImageCache imageCache;
	com.android.volley.toolbox.ImageLoader imageLoader;


	/**
	 * Each instance builds its own BitmapCache, so cached images are not shared between instances.
	 */
	public ImageLoaderHelper(Context context){
		this.context = context;
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		this.imageCache = new BitmapCache(this);
		this.imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,imageCache);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// maxWidth and maxHeight are passed through unchanged.
		com.android.volley.toolbox.ImageLoader.ImageListener imagelistener = com.android.volley.toolbox.ImageLoader.getImageListener(image, R.drawable.img_loading, R.drawable.img_failure);
		imageLoader.get(url,imagelistener,maxWidth,maxHeight);
	}
}

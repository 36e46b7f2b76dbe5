package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class ImageLoaderHelper {

	Context c;
	private com.android.volley.RequestQueue rc;
	private com.android.volley.toolbox.ImageLoader.ImageCache is;
	com.android.volley.toolbox.ImageLoader im;


	/**
	 * Each instance builds its own BitmapCache, so cached images are not shared between instances.
	 */
	public ImageLoaderHelper(Context context){
		this.c = context;
		this.rc = com.android.volley.toolbox.Volley.newRequestQueue(context);
		this.is = new BitmapCache(this);
		this.im = new com.android.volley.toolbox.ImageLoader(rc,is);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// maxWidth and maxHeight are passed through unchanged.
		com.android.volley.toolbox.ImageLoader.ImageListener imagelistener = com.android.volley.toolbox.ImageLoader.getImageListener(image, R.drawable.img_loading, R.drawable.img_failure);
		im.get(url,imagelistener,maxWidth,maxHeight);
	}
}

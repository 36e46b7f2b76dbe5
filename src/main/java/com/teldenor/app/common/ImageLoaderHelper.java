package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class ImageLoaderHelper {

	Context c;
	private com.a.a.s rc;
	private com.a.a.a.s is;
	com.a.a.a.m im;


	/**
	 * Each instance builds its own BitmapCache, so cached images are not shared between instances.
	 */
	public ImageLoaderHelper(Context context){
		this.c = context;
		this.rc = com.a.a.a.z.a(context);
		this.is = new BitmapCache(this);
		this.im = new com.a.a.a.m(rc,is);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// maxWidth and maxHeight are passed through unchanged.
		com.a.a.a.u_2 imagelistener = com.a.a.a.m.a(image, R.drawable.img_loading, R.drawable.img_failure);
		im.a(url,imagelistener,maxWidth,maxHeight);
	}
}

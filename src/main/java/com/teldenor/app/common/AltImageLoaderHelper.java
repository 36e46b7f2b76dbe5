package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.teldenor.app.fujiabao.R;

public class AltImageLoaderHelper {

	Context c;
	private com.a.a.s rc;
	private com.a.a.a.s is;
	com.a.a.a.m im;

	public AltImageLoaderHelper(Context context){
		this.c = context;
		this.rc = com.a.a.a.z.a(context);
		// Each instance gets its own AltBitmapCache, separate from ImageLoaderHelper's caches.
		this.is = new AltBitmapCache(this);
		this.im = new com.a.a.a.m(rc,is);
		
	}
	
	public void loadImage(String url,ImageView image,int maxWidth,int maxHeight){
		// R.drawable.rj is passed for both drawable arguments.
		com.a.a.a.u_2 imagelistener = com.a.a.a.m.a(image, R.drawable.rj, R.drawable.rj);
		im.a(url,imagelistener,maxWidth,maxHeight);
	}
}

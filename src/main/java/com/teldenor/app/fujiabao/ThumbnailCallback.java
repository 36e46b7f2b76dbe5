package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Keeps the row's views, so a finished background load can fill them in on the handler's thread.
 */
class ThumbnailCallback implements BitmapCallback {

	final ViewHolder holder;
	final PhotoGridAdapter adapter;
	final String name;

	ThumbnailCallback(PhotoGridAdapter adapter, ViewHolder holder, String name) {
		this.adapter = adapter;
		this.holder = holder;
		this.name = name;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {

		/*
		 * Only update the views when a bitmap was decoded and the image view
		 * exists and still shows this path.
		 */
		ImageView imageView = holder.image;

		if (bitmap != null && imageView != null && path.equals(imageView.getTag())) {
			holder.image.setImageBitmap(bitmap);
			holder.title.setText(name);
		}
	}
}

package com.teldenor.app.fujiabao;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadCallback implements BitmapCallback {
	final ImageGridAdapter adapter;
	final VideoItemHolder holder;
	final String name;
	
	ImageLoadCallback(ImageGridAdapter adapter, VideoItemHolder holder,
			String name) {
		this.adapter = adapter;
		this.holder = holder;
		this.name = name;
	}

	/**
	 * Writes into the holder captured when the load was requested, if it still shows that path.
	 * Image and name are set together, and a null bitmap changes nothing.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		ImageView imageView = this.holder.image;
		if (bitmap != null && imageView != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
			this.holder.nameText.setText(this.name);
		}
	}
}

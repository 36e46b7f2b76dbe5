/*
 * Records a thumbnail view's measured width and height in the adapter's measuredSize, which
 * ImageCache later uses as the requested decode size.
 */
package com.teldenor.app.fujiabao;

class PhotoSizeListener implements OnMeasureListener {

	final PhotoGridAdapter adapter;

	PhotoSizeListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}



	@Override
	public void onMeasured(int width, int height) {
		adapter.measuredSize.set(width, height);
	}
}

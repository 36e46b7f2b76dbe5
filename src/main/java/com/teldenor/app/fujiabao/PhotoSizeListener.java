package com.teldenor.app.fujiabao;

class PhotoSizeListener implements PairCallback {

	final PhotoGridAdapter adapter;

	PhotoSizeListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}



	@Override
	public void notifyPair(int width, int height) {
		// Updates the shared Point in place, so loads already queued also see the new size.
		adapter.measuredSize.set(width, height);
	}
}

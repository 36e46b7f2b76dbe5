/*
 * Copies the size a cell image reports into the adapter's shared measuredSize, which later bitmap
 * loads use.
 */
package com.teldenor.app.fujiabao;

class MeasureListener implements OnMeasureListener {
	final ImageGridAdapter adapter;
	
	MeasureListener(ImageGridAdapter adapter) { this.adapter = adapter; }
	
	@Override
	public void onMeasured(int width, int height) { this.adapter.measuredSize.set(width, height); }
}

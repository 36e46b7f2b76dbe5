/*
 * Callback that MyImageView calls with its measured width and height in pixels.
 */
package com.teldenor.app.fujiabao;

/**
 * Callback that receives a view's measured width and height.
 */
public interface OnMeasureListener {

	public abstract void onMeasured(int width, int height);
}

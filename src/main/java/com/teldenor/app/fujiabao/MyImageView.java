/*
 * ImageView that reports its measured size to an optional OnMeasureListener after every measure
 * pass.
 */
package com.teldenor.app.fujiabao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后把宽高通知给监听器的 ImageView
 */
public class MyImageView extends ImageView {

	private OnMeasureListener measureListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener listener) {
		this.measureListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super must run first, because it sets the measured width and height. A view can be
		// measured several times per layout, so the listener may fire repeatedly.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (measureListener != null) {
			measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}

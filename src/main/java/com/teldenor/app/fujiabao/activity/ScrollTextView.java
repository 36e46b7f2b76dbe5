/*
 * A TextSwitcher that acts as its own factory, so every child it swaps between is a centred,
 * white, two-line TextView at 18sp.
 */
package com.teldenor.app.fujiabao.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Context context;
	private float textSize=18f;

	public ScrollTextView(Context context) {
		this(context, null);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// setFactory calls makeView right away to build the switcher's two children. That works
		// only because context and textSize are already assigned at this point.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		textView.setMaxLines(2);
		textView.setPadding(0, 5, 0, 5);
		textView.setTextColor(0xffffffff);
		return textView;
	}
}

/*
 * Draws an A-Z bar over the right edge of the list and turns touches on that bar into jumps,
 * asking the LetterIndexer for each letter's position. Without an indexer the bar is neither drawn
 * nor touchable.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 带字母索引条的列表：右侧显示 A-Z，按下字母时跳到该字母的分组
 */
public class LetterListView extends ListView {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private LetterIndexer indexer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int barWidth;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// 24 dp converted to pixels, for example 72 px at density 3.
		barWidth = (int) (24 * density);
		paint.setColor(0xff1565c0);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * density);
	}

	public void setLetterIndexer(LetterIndexer indexer) {
		this.indexer = indexer;
		invalidate();
	}

	/**
	 * 该位置的行视图，不在屏幕上时为 null
	 */
	public View getItemView(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (indexer != null) {
			// Each letter gets an equal slice of the full height, and its baseline sits a quarter
			// slice above the slice's bottom edge.
			float step = (float) getHeight() / LETTERS.length();
			for (int i = 0; i < LETTERS.length(); i++) {
				canvas.drawText(LETTERS.substring(i, i + 1), getWidth() - barWidth / 2f,
						step * (i + 1) - step / 4, paint);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (indexer == null || event.getX() < getWidth() - barWidth) {
			return super.dispatchTouchEvent(event);
		}
		// Example: height 2600 and y 1300 give slot 13, which is the letter N.
		int i = (int) (event.getY() * LETTERS.length() / getHeight());
		if (i >= 0 && i < LETTERS.length()) {
			int position = indexer.getPositionForLetter(LETTERS.substring(i, i + 1));
			if (position >= 0) {
				setSelection(position);
			}
		}
		// Touches on the bar are consumed even when they fall outside 0..25 or the letter has no
		// group, so they never scroll the list.
		return true;
	}
}

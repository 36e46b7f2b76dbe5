/*
 * Reads colours, ring width, text size, max, the text flag and style from XML attributes once at
 * construction, then draws the ring, the arc and the percentage from those fields on every draw.
 * setProgress is the only way to change what is shown, and because it uses postInvalidate it can
 * be called from any thread.
 */
package com.teldenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldenor.app.fujiabao.StyleableAttrs;

/**
 * 圆环进度条：底环、按进度画的弧和中间的百分比文字，样式 0 为空心弧，1 为实心扇形
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundProgressBar);
		roundColor = a.getColor(StyleableAttrs.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(StyleableAttrs.RoundProgressBar_roundProgressColor, Color.BLUE);
		roundWidth = a.getDimension(StyleableAttrs.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(StyleableAttrs.RoundProgressBar_textColor, Color.BLUE);
		textSize = a.getDimension(StyleableAttrs.RoundProgressBar_textSize, 15);
		// max must be above zero, because onDraw divides by it.
		max = a.getInteger(StyleableAttrs.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(StyleableAttrs.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(StyleableAttrs.RoundProgressBar_style, 0);
		a.recycle();
	}

	/**
	 * 进度在 0 到 max 之间，超出的取边界值
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, so the ring is sized for a square view and sits at the top of a
		// taller one.
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;
		paint.setAntiAlias(true);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setStyle(style == 0 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
		// Starts at -90 degrees, which is the top, and sweeps clockwise: progress 25 of 100 sweeps
		// 90 degrees. useCenter is true for any style other than 0, which gives a filled sector.
		canvas.drawArc(oval, -90, 360f * progress / max, style != 0, paint);

		if (textIsDisplayable) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// Integer division truncates, so progress 1 of 3 shows "33%".
			String text = (100 * progress / max) + "%";
			// The text is centred horizontally, and a baseline half a text size below the centre
			// roughly centres the digits vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}
	}
}

/*
 * Child views of one grid cell, found once at inflation and reused afterwards.
 */
package com.teldenor.app.fujiabao;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoItemHolder {
	public MyImageView image;
	public TextView nameText;
	public ImageView checkIcon = null;
	public ImageView playIcon = null;
}

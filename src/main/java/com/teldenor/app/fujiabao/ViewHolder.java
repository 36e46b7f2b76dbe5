/*
 * Groups the views of one photo grid cell so PhotoGridAdapter and ThumbnailCallback can update
 * them.
 */
package com.teldenor.app.fujiabao;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	public TextView title;
	public MyImageView image;
	public CheckBox checkBox;
	public ImageView selectIcon;
}

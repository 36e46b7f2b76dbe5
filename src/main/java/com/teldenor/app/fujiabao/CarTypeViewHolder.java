/*
 * Child views of one car type row; header rows set only nameText.
 */
package com.teldenor.app.fujiabao;

import android.widget.ImageView;
import android.widget.TextView;

class CarTypeViewHolder
{
	final CarTypeAdapter adapter;
	
	public ImageView imageView;
	public TextView nameText;
	
	CarTypeViewHolder(CarTypeAdapter adapter)
	{
		this.adapter = adapter;
	}
}

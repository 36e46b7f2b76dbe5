package com.teldenor.app.fujiabao;

import android.widget.TextView;

/*
 * Holds the text view of an item_select_car_series row.
 */
class CarSeriesViewHolder {

	final CarSeriesAdapter adapter;
	public TextView text;

	CarSeriesViewHolder(CarSeriesAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

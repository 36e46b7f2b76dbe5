/*
 * Feeds a list of series to a list view. Each row is inflated once from item_select_car_series and
 * tagged with a CarSeriesViewHolder. When a row is reused, its text view is looked up again and
 * set to the series name.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 汽车车系 item listview 信息
 */

class CarSeriesAdapter extends BaseAdapter {

	final SelectCarTypeActivity activity;
	
	public ArrayList<CarSeries> items;

	/**
	 * The list is stored by reference and not copied, so later changes to it show once
	 * notifyDataSetChanged is called.
	 */
	public CarSeriesAdapter(SelectCarTypeActivity activity, ArrayList items) {

		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CarSeries item = items.get(position);

		if (convertView == null) {
			// The row is inflated with no parent, so the list supplies its layout params.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_select_car_series, null);

			CarSeriesViewHolder holder = new CarSeriesViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.select_car_series_item_text);
			holder.text.setText(item.name);
			convertView.setTag(holder);

		} else {
			CarSeriesViewHolder holder = (CarSeriesViewHolder) convertView.getTag();
			holder.text = (TextView) convertView.findViewById(R.id.select_car_series_item_text);
			holder.text.setText(item.name);
		}

		return convertView;

	}
}

/*
 * Feeds the displacement list to a list view. Rows are inflated from item_select_car_dis, tagged
 * with a DisplacementViewHolder, and show each item's name.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class DisplacementAdapter extends BaseAdapter {

	/**
	 * The class has no constructor, so items and activity must be assigned before the list view
	 * asks for a count or a view; otherwise these calls throw NullPointerException.
	 */
	public ArrayList<Displacement> items;
	SelectCarTypeActivity activity;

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Displacement item = items.get(position);

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_select_car_dis, null);

			DisplacementViewHolder holder = new DisplacementViewHolder(this);
			// The text view id select_car_series_item_text is the same id the series row layout
			// uses.
			holder.text = (TextView) convertView.findViewById(R.id.select_car_series_item_text);
			holder.text.setText(item.name);
			convertView.setTag(holder);

		} else {
			DisplacementViewHolder holder = (DisplacementViewHolder) convertView.getTag();
			holder.text = (TextView) convertView.findViewById(R.id.select_car_series_item_text);
			holder.text.setText(item.name);
		}

		return convertView;

	}
}

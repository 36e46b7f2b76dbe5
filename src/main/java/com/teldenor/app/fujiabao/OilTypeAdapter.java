/*
 * Shows the activity's oilTypes list, which is read on every call, so changes appear after
 * notifyDataSetChanged. Rows are inflated from item_select_oil_type with an OilTypeViewHolder tag
 * that keeps their text view.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class OilTypeAdapter extends BaseAdapter {

	final SelcectOilTypeActivity activity;

	OilTypeAdapter(SelcectOilTypeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.oilTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.oilTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OilTypeItem item = activity.oilTypes.get(position);

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_select_oil_type, null);

			OilTypeViewHolder holder = new OilTypeViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.select_oil_type_item_text);
			holder.text.setText(item.name);
			convertView.setTag(holder);

		} else {
			// A reused row already has its holder, so only the name needs setting.
			OilTypeViewHolder holder = (OilTypeViewHolder) convertView.getTag();
			holder.text.setText(item.name);
		}

		return convertView;
	}
}

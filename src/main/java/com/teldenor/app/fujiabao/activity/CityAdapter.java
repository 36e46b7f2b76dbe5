/*
 * Serves CityItem rows to a list, one TextView per row, with that TextView kept in a holder stored
 * as the view's tag. getCount and getItem read items directly, so the list should change only on
 * the UI thread and be followed by notifyDataSetChanged, or the ListView sees a count it was not
 * told about.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

import java.util.ArrayList;

/**
 * Adapter for the city list. It keeps the passed list by reference, not a copy, so outside changes
 * show after notifyDataSetChanged.
 */
class CityAdapter extends BaseAdapter {
    final SelectCityActivity activity;
    /**
     * Public and raw-typed, so callers can replace or edit it directly. Every element must be a
     * CityItem.
     */
    public ArrayList items;

    /**
     * items is stored as given. A null list makes getCount throw at the first layout.
     */
    public CityAdapter(SelectCityActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element. Callers cast it to CityItem, as getView does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws ClassCastException if this element is not a CityItem.
        CityItem item = (CityItem) items.get(position);
        View view = convertView;
        if (view == null) {
            // Inflating with a null parent drops the layout params of the row layout's root.
            view = activity.getLayoutInflater().inflate(R.layout.item_select_car_series, null);

            //little trick, storing viewHolder in layout control
            CityViewHolder holder = new CityViewHolder(this);

            //cache textView
            holder.nameView = (TextView) view.findViewById(R.id.select_car_series_item_text);
            holder.nameView.setText(item.name);

            // The tag is what the else branch reads back when this view is later recycled.
            view.setTag(holder);
        } else {
            //current view, get viewHolder assigned to layout control before.
            CityViewHolder holder = (CityViewHolder) convertView.getTag();

            //re-assign layout control if view object id changed.
            holder.nameView = (TextView) view.findViewById(R.id.select_car_series_item_text);
            // The text is rebound on every call because a recycled row still shows the city it had
            // before.
            holder.nameView.setText(item.name);
        }
        return view;
    }
}

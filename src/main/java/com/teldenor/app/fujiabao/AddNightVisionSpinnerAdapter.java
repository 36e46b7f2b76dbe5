/*
 * Feeds the car spinner in AddNightVisionDeviceActivity from its carList. Each CarInfo becomes a
 * row showing its carNo, and the row view is tagged with that CarInfo so whoever gets the view can
 * recover the car.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over activity.carList. Count and rows read that list on every call, so they
 * follow any change made to it after construction.
 */
class AddNightVisionSpinnerAdapter extends BaseAdapter {
    /**
     * Holds only the text view of the row bound most recently; every getView call overwrites it,
     * so it belongs to no one row.
     */
    TextView itemText;
    final AddNightVisionDeviceActivity activity;
    public AddNightVisionSpinnerAdapter(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.carList.size();
    }

    public Object getItem(int position) {
        // Throws if position is outside 0 to size-1; the spinner only asks for positions below
        // getCount.
        return activity.carList.get(position);
    }

    public long getItemId(int position) {
        // Item ids are the row positions, so an id changes when carList is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfo car = activity.carList.get(position);

        View view = null;

        // Both branches bind the row the same way. The only difference is whether a new view is
        // inflated or the recycled one is reused.
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params are not applied
            // against the spinner.
            view = activity.getLayoutInflater().inflate(R.layout.layout_select_car_spinner_item, null);
            itemText = (TextView) view.findViewById(R.id.layout_select_car_spinner_item_text);
            itemText.setText(car.carNo);
            view.setTag(car);

        } else {
            view = convertView;
            itemText = (TextView) view.findViewById(R.id.layout_select_car_spinner_item_text);
            itemText.setText(car.carNo);
            view.setTag(car);
        }
        return view;
    }
}

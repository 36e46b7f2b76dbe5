/*
 * Shows each entry of the activity's cars list by its carNo in the car spinner. It reads the list
 * on every call, so changes appear after notifyDataSetChanged.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CarSpinnerAdapter extends BaseAdapter {
    final ShowDeviceInfoActivity activity;

    public CarSpinnerAdapter(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.cars.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfo carInfoItem = (CarInfo) this.activity.cars.get(position);

        // Only a missing view is inflated. Both branches then set the text and the tag, so a
        // recycled row does not keep the previous car's number or CarInfo.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.layout_select_car_spinner_item, null);
            TextView carNo = (TextView) convertView
                    .findViewById(R.id.layout_select_car_spinner_item_text);
            carNo.setText(carInfoItem.carNo);
            convertView.setTag(carInfoItem);
        } else {
            TextView carNo = (TextView) convertView
                    .findViewById(R.id.layout_select_car_spinner_item_text);
            carNo.setText(carInfoItem.carNo);
            convertView.setTag(carInfoItem);
        }
        return convertView;
    }

}

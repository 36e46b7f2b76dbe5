/*
 * Moves the province highlight from the old row to the tapped one, then loads that province's
 * cities. It edits row backgrounds directly and keeps selectedIndex in step, so ProvinceAdapter
 * draws the same highlight when rows are rebuilt.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.fujiabao.R;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;
    ProvinceItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // provinces must be the same list the adapter shows, because position comes from the
        // adapter.
        ProvinceItem item = activity.provinces.get(position);
        // A selectedIndex below zero means no province was chosen yet. getChildAt indexes the
        // attached child views from the first visible row, and returns null when the selected row
        // is scrolled out of view.
        if (activity.selectedIndex >= 0) {

            // Example: selectedIndex 12 with first visible position 10 gives child 2.
            View selectedView = activity.provinceListView.getChildAt(activity.selectedIndex - activity.provinceListView.getFirstVisiblePosition());
            if(selectedView!=null)
                selectedView.setBackgroundDrawable(selectedView.getContext().getResources().getDrawable(R.drawable.actionbar_transparent_bg_state));
        }
            activity.selectedIndex = position;
            view.setBackgroundColor(activity.getResources().getColor(R.color.item_selected_background_car_type));


        // Loads the cities for the chosen province, then makes the city list visible.
        activity.loadCities(item.provinceId);

        activity.cityListView.setVisibility(View.VISIBLE);
    }
}

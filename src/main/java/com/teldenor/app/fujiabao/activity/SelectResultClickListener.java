/*
 * Handles a tap on a city row: it sets an OK result that carries the chosen item's id and name,
 * then asks the handler to close the activity.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectResultClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;
    SelectResultClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {


        // The tapped position i indexes cities directly, while the province comes from the
        // activity's current selectedIndex.
        CityItem cityItem = activity.cities.get(i);
        ProvinceItem province = activity.provinces.get(activity.selectedIndex);


        Intent intent = new Intent();
        intent.putExtra("id", province.provinceId);
        intent.putExtra("name", province.name);
        intent.putExtra("id", cityItem.cityId);
        intent.putExtra("name", cityItem.name);
        // The result is set before message 1 triggers finish(), so it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.handler.sendEmptyMessage(1);
    }
}

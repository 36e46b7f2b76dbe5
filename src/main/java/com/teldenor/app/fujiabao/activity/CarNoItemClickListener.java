/*
 * Handles a pick in the plate-number popup. It shows the chosen number, points the activity at the
 * matching car, reloads that car's violation records and closes the popup.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.fujiabao.CarInfo;

class CarNoItemClickListener implements AdapterView.OnItemClickListener {

    final WeiZhangActivity activity;
    CarNoItemClickListener(WeiZhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        // Position i indexes carNumbers, so that list must line up with the rows the popup shows.
        activity.carNumText.setText(activity.carNumbers.get(i));

            // Scans every car, so if several share the number the last match wins. With no match,
            // carId and currentCar keep their old values.
            for (CarInfo car:activity.cars){
                if(car.carNo.equals(activity.carNumbers.get(i))){
                    // carId is kept as text built from the numeric id, for example 12 becomes
                    // "12".
                    activity.carId=""+car.carId;
                    activity.currentCar=car;
                }
            }
            // Old records are cleared before the query for the newly chosen car.
            activity.illegalList.clear();
            activity.queryIllegalRecords();


            activity.popupWindow.dismiss();
            activity.popupWindow=null;
    }
}

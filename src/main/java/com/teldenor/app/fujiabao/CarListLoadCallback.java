/*
 * Rebuilds the add-device screen's car list from a server response and appends a blank placeholder
 * and an add-car entry. It drops the placeholder once real cars exist, then refreshes the spinner
 * adapter.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

class CarListLoadCallback implements JsonCallback {
    final AddNightVisionDeviceActivity activity;

    CarListLoadCallback(AddNightVisionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        // Cleared first so each response replaces the list rather than adding to it.
        this.activity.carList.clear();
        JSONArray cars = null;
        try {
            cars = response.getJSONArray("cars");
            
            if ( cars == null )
            {
            	return;
            }
            
            for (int i = 0; i < cars.length(); i++) {
                CarInfo info = new CarInfo();
                JSONObject car = cars.getJSONObject(i);
                info.isDefault = car.getInt("isDefault");
                info.carId = car.getInt("carId");
                info.carNo = car.getString("carNo");
                info.isBind = car.getInt("isBind");
                info.frameNo = car.getString("frameNo");
                info.engineNo = car.getString("engineNo");
                info.brandName = car.getString("brandName");
                info.brandId = car.getString("brandId");
                info.seriesId = car.getString("seriesId");
                info.seriesName = car.getString("seriesName");
                info.brandLogo = car.getString("brandLogo");
                info.purchaseDate = car.getString("purchaseDate");
                this.activity.carList.add(info);
            }
        } catch (JSONException e) {
            // Cars parsed before a missing or mistyped key stay in the list, and the trailing
            // entries below are still added.
            e.printStackTrace();
        } 

        // add the "other car" item
        CarInfo info = new CarInfo();
        CarInfo placeholder = new CarInfo();
        info.carNo = "其它车辆";
        placeholder.carNo = "  ";
        // With no cars the list is [placeholder, add-car]. Index 0, which a spinner selects first,
        // is then not the last entry, which AddNightVisionSpinnerListener treats as a request to
        // add a car.
        this.activity.carList.add(placeholder);
        this.activity.carList.add(info);
        
        // the placeholder is only kept while there is no real car in the list
        if ( this.activity.carList.size()>2 )
        {
        	// With two cars the list was [car, car, placeholder, add-car], of size 4, and becomes
        	// [car, car, add-car].
        	this.activity.carList.remove(placeholder);
        }
        
        this.activity.carAdapter.notifyDataSetChanged();
    }
}

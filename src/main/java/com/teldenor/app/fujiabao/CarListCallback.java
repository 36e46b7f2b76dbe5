/*
 * Turns the car-list JSON reply into CarInfo objects in CarManageActivity.cars, then redraws the
 * list through refresh. The list is cleared first, and enableDefault is copied from the reply
 * before the cars array is read.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListCallback implements JsonCallback {
	final CarManageActivity activity;
	CarListCallback(CarManageActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onResult(JSONObject json) {

		// Clearing comes before parsing, so a reply that fails partway leaves the cars parsed up
		// to the failure, not stale entries.
		activity.cars.clear();
		try {

            // DefaultCarCheckListener reads this value; 0 stops the user from changing the default
            // car.
            activity.enableDefault = json.getInt("enableDefault");

            JSONArray array = json.getJSONArray("cars");
			if (array == null) {
				return;
			}else{

				for (int i = 0; i < array.length(); i++) {
					CarInfo car = new CarInfo();
					JSONObject object = array.getJSONObject(i);
                    // Every key read here is required. A missing one throws JSONException, which
                    // ends the loop and keeps only the cars added before it.
                    car.isDefault = object.getInt("isDefault");
                    car.carId = object.getInt("carId");
					car.carNo = object.getString("carNo");
                    car.isBind = object.getInt("isBind");
					car.frameNo = object.getString("frameNo");
					car.engineNo = object.getString("engineNo");
					car.brandName = object.getString("brandName");
                    car.brandId = object.getString("brandId");
					car.seriesId = object.getString("seriesId");
					car.seriesName = object.getString("seriesName");
					car.brandLogo = object.getString("brandLogo");
					car.purchaseDate = object.getString("purchaseDate");
					
					activity.cars.add(car);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

        // This call sits after the catch, so the screen redraws even when parsing failed.
        activity.refresh();
	}
}

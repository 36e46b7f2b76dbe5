/*
 * Rebuilds the device screen's car list from a server response and appends an add-car entry that
 * uses the same label as its brand and its number. It then lets the activity pick the current car
 * before the spinner adapter refreshes.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

class DeviceCarListCallback implements JsonCallback
{
	final ShowDeviceInfoActivity activity;
	
	DeviceCarListCallback(ShowDeviceInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response)
	{
		// Cleared first so a reload does not duplicate cars.
		this.activity.cars.clear();
	    JSONArray cars = null;
	    try
	    {
	    	cars = response.getJSONArray("cars");

			if ( cars == null )
			{
				return;
			}
	
			for (int i = 0; i < cars.length(); i++)
			{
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
			    this.activity.cars.add(info);
			}
	    }
	    catch (JSONException e)
	    {
	    	// Cars parsed before a failing key are kept, and the add-car entry is still appended.
	    	e.printStackTrace();
	    }

	    // add the "other car" item
	    CarInfo info = new CarInfo();
	    info.brandName = "其它车辆";
	    info.carNo = "其它车辆";
	    this.activity.cars.add(info);
	    
	    // Called only after the add-car entry is in place, so it sees the final list and its
	    // indices.
	    this.activity.selectCurrentCar();
	    this.activity.carAdapter.notifyDataSetChanged();
	}
}

/*
 * Turns the user-cars result into WeiZhangActivity state: enableDefault, the cars and carNumbers
 * lists, currentCar, and the default car's carId and plate. It switches between the no-car layout
 * and the plate/city layout, then calls onCarsLoaded to start the violation query.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.View;

import com.teldenor.app.fujiabao.CarInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

class WeiZhangCarsCallback implements JsonCallback {
	final WeiZhangActivity activity;
	WeiZhangCarsCallback(WeiZhangActivity activity)
	{
		this.activity=activity;
	}
    @Override
    public void onResult(JSONObject value) {
    	// Both lists are cleared, so a repeat load replaces the cars instead of adding to them.
    	activity.carNumbers.clear();
		activity.cars.clear();
    	try {
			activity.enableDefault= value.getInt("enableDefault");
			JSONArray json=value.getJSONArray("cars");
			// An empty array shows only noCarView, and carNumbers stays empty, so onResume does
			// not query.
			if(json.length()==0){
				activity.carInfoView.setVisibility(View.GONE);
				activity.noCarView.setVisibility(View.VISIBLE);
				activity.weizhangView.setVisibility(View.GONE);
				activity.carNoAndCityLayout.setVisibility(View.GONE);
				activity.noMessageView.setVisibility(View.GONE);
				activity.noCarInfoView.setVisibility(View.GONE);
			}
			else{
				activity.carNoAndCityLayout.setVisibility(View.VISIBLE);
				activity.weizhangView.setVisibility(View.VISIBLE);
				activity.noCarView.setVisibility(View.GONE);
				activity.noCarInfoView.setVisibility(View.GONE);
				for(int i=0;i<json.length();i++){
					activity.currentCar=new CarInfo();
					JSONObject car=json.getJSONObject(i);
					activity.currentCar.isDefault=car.getInt("isDefault");
					activity.currentCar.carId=car.getInt("carId");
					activity.currentCar.carNo=car.getString("carNo");
					activity.carNumbers.add(activity.currentCar.carNo);
					// With several default cars the last one wins; with none, carId and
					// defaultCarNo keep their previous values.
					if( activity.currentCar.isDefault==1){
						activity.carId=car.getInt("carId")+"";//默认车辆的carId和车牌号
						activity.defaultCarNo=car.getString("carNo");
					}
					activity.currentCar.isBind=car.getInt("isBind");
					activity.currentCar.frameNo=car.getString("frameNo");
					activity.currentCar.engineNo=car.getString("engineNo");
					activity.currentCar.brandName=car.getString("brandName");
					activity.currentCar.brandId= car.getString("brandId");
					activity.currentCar.seriesId=car.getString("seriesId");
					activity.currentCar.seriesName= car.getString("seriesName");
					activity.currentCar.brandLogo=car.getString("brandLogo");
					activity.currentCar.purchaseDate=car.getString("purchaseDate");
					// For cars [A (default), B], carNumbers becomes [A, B], carId is A's id and
					// currentCar ends as B.
					activity.cars.add(activity.currentCar);
				}
				activity.carNumText.setText(activity.defaultCarNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, so the query is sent with whatever carId is set by
		// then.
		activity.onCarsLoaded();
    }
}

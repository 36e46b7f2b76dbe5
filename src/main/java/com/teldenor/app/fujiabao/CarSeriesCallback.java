package com.teldenor.app.fujiabao;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarSeriesCallback implements JsonCallback {

	final SelectCarTypeActivity activity;
	
	CarSeriesCallback(SelectCarTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {
		
		if (result != null) {
			// Cleared only for a non-null result, so a null result keeps the previous series. The
			// adapter is told after parsing, also when the "CarSeries" array is missing.
			activity.carSeriesList.clear();
			
			try {
				JSONArray jsonArray = result.getJSONArray("CarSeries");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							CarSeries item = new CarSeries(activity);
							JSONObject jsonObject = jsonArray
																			.getJSONObject(i);

							item.id = jsonObject.getInt("Id");
							item.code = jsonObject.getString("Scode");
							item.name = jsonObject.getString("Sname");
							item.count = jsonObject.getInt("Snum");
							activity.carSeriesList.add(item);
						} catch (JSONException e) {
							// A malformed entry is skipped and the rest still load.
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.seriesAdapter.notifyDataSetChanged();
		}
	}
}

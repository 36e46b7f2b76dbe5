/*
 * Refills the activity's displacement list from a JSON reply. Each "carDisplacement" entry becomes
 * a Displacement built from its Id, seriesId and dName, and the adapter is notified after parsing.
 * A null reply changes nothing.
 */
package com.teldenor.app.fujiabao;

import android.util.Log;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DisplacementCallback implements JsonCallback {

	final SelectCarTypeActivity activity;
	
	DisplacementCallback(SelectCarTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {
		
		if (result != null) {
			Log.d("--------Displacement",
					"successGetDisplacement-----" + result.toString());
			// Cleared before parsing. A missing "carDisplacement" array therefore leaves the list
			// empty, and the adapter is told after parsing either way.
			activity.displacements.clear();

			try {
				JSONArray jsonArray = result.getJSONArray("carDisplacement");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// A malformed entry is printed as a stack trace and skipped, and the
							// remaining entries still load.
							Displacement item = new Displacement(activity);
							JSONObject jsonObject = jsonArray
																			.getJSONObject(i);

							// For example, {"Id":3,"seriesId":"12","dName":"1.6L"} gives id 3,
							// seriesId "12" and name "1.6L", and each added item is logged by
							// name.
							item.id = jsonObject.getInt("Id");
							item.seriesId = jsonObject.getString("seriesId");
							item.name = jsonObject.getString("dName");
							Log.d("--------Displacement",
									"successGetDisplacement-----"
											+ item.name);
							activity.displacements.add(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.displacementAdapter.notifyDataSetChanged();

		}

	}

}

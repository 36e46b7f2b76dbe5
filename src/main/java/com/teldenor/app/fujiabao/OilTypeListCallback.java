/*
 * Rebuilds the activity's oil type list from the reply's "OilType" array. The Id, Ocode, Oname and
 * Create_date of each entry become an OilTypeItem, and the adapter is refreshed afterwards.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OilTypeListCallback implements JsonCallback {

	final SelcectOilTypeActivity activity;
	
	OilTypeListCallback(SelcectOilTypeActivity activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {

		// The list is cleared before parsing. A missing "OilType" array therefore leaves it empty,
		// and the adapter is told after parsing either way.
		activity.oilTypes.clear();

		try {
			JSONArray jsonArray = result.getJSONArray("OilType");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A malformed entry is printed as a stack trace and skipped, and the other
					// entries still load.
					try {
						OilTypeItem item = new OilTypeItem(activity);
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						// Appending an empty string turns the int into text, so Id 7 becomes "7".
						item.id = jsonObject.getInt("Id") + "";
						item.code = jsonObject.getString("Ocode");
						item.name = jsonObject.getString("Oname");
						item.createDate = jsonObject.getString("Create_date");

						activity.oilTypes.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.oilTypeAdapter.notifyDataSetChanged();
	}
}

/*
 * Builds the brand list from a JSON reply. Each "Character" entry adds a header row, but only if
 * its "Brand" array is non-empty, followed by one row per brand. All rows are appended to
 * carTypes, and the brand adapter is then refreshed.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarCharacterCallback implements JsonCallback {

	final SelectCarTypeActivity activity;
	
	CarCharacterCallback(SelectCarTypeActivity activity) {	
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject result) {

		// A null reply leaves both the list and the adapter untouched.
		if (result != null) {
			try {
				JSONArray jsonArray = result.getJSONArray("Character");
				// carTypes is never cleared here, so every call appends to whatever rows are
				// already there.
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// The inner catch skips a malformed entry, but any rows already added
							// for that entry stay in the list.
							CarTypeItem item = new CarTypeItem(activity);
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							JSONArray jsonArray2 = jsonObject.getJSONArray("Brand");
							if (jsonArray2.length() > 0) {
								item.isHeader = true;
								item.id = jsonObject.getInt("Id");
								item.headerLetter = jsonObject.getString("Chara");
								activity.carTypes.add(item);
							}

							for (int j = 0; j < jsonArray2.length(); j++) {
								JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
								item = new CarTypeItem(activity);
								item.isHeader = false;
								item.id = jsonObject2.getInt("Id");
								item.carId = jsonObject2.getString("Bcode");
								item.carName = jsonObject2.getString("Bname");
								item.status = jsonObject2.getInt("Bnum");
								// For brand rows, headerLetter comes from the brand's own
								// "Character" field rather than from its header.
								item.headerLetter = jsonObject2.getString("Character");
								item.logoUrl = jsonObject2.getString("Photos");
								activity.carTypes.add(item);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					activity.brandAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}

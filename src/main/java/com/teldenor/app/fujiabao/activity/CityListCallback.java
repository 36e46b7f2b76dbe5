/*
 * Fills SelectCityActivity's city list from a JSON response and refreshes the city adapter. The
 * cities are read from the "citys" array, taking only each entry's name; the other CityItem fields
 * keep their defaults.
 */
package com.teldenor.app.fujiabao.activity;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListCallback implements JsonCallback {
    final SelectCityActivity activity;
    CityListCallback(SelectCityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(final JSONObject json) {
        // A null response leaves the current list and adapter untouched.
        if (json != null) {
            // The old cities are cleared before parsing, so a failed parse leaves the list empty;
            // the adapter is told after parsing either way.
            activity.cities.clear();
            try {
                // If the key is missing, this throws; the outer catch then leaves the list empty,
                // and the adapter is still notified below.
                JSONArray array = json.getJSONArray("citys");

               if(array.length() != 0||array != null) {

                   for (int i = 0; i < array.length(); i++) {
                       // Each entry has its own catch, so an entry without a name is skipped and
                       // the rest are still added.
                       try {
                           CityItem item = new CityItem(activity);
                           JSONObject data = array.getJSONObject(i);
                           String name = data.getString("name");
                           item.name = name;
                           activity.cities.add(item);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.cityAdapter.notifyDataSetChanged();
        }
    }
}

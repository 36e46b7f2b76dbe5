/*
 * Adds provinces from a JSON response to SelectCityActivity's list and refreshes the province
 * adapter. Each entry supplies an id, name and pinyin. The header and sectionKey fields keep their
 * defaults.
 */
package com.teldenor.app.fujiabao.activity;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProvinceListCallback implements JsonCallback {

    final SelectCityActivity activity;
    ProvinceListCallback(SelectCityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(JSONObject json) {
        if (json != null) {
            try {
                // A missing "provinces" key throws here; the outer catch then skips the adapter
                // notification, so the list stays as it was.
                JSONArray array = json.getJSONArray("provinces");

                if (array != null) {
                    // Items are appended and the list is not cleared first, so earlier rows
                    // remain.
                    for (int i = 0; i < array.length(); i++) {
                        // An entry that lacks id, name or pinyin is skipped by its own catch, and
                        // the loop continues.
                        try {
                            ProvinceItem item = new ProvinceItem(activity);
                            JSONObject data = array.getJSONObject(i);

                            item.provinceId = data.getInt("id");
                            item.name = data.getString("name");
                            item.pinyin=data.getString("pinyin");

                            activity.provinces.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.provinceAdapter.notifyDataSetChanged();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
}

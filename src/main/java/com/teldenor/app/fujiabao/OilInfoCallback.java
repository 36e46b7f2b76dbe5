/*
 * Parses the oilInfo array of a response into the fragment's oil list and copies names and prices
 * into two index-aligned lists. It then restarts the scrolling price display.
 */
package com.teldenor.app.fujiabao;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OilInfoCallback implements JsonCallback {
    final MainTab0Fragment owner;

    OilInfoCallback(MainTab0Fragment fragment) {
        owner = fragment;

    }

    @Override
    public void onResult(JSONObject data) {
        if (data != null) {
            // All three lists are emptied before parsing, so a response replaces rather than
            // appends; a null result leaves them untouched.
            owner.oilList.clear();
            owner.oilNames.clear();
            owner.oilPrices.clear();

            try {
                JSONArray oilInfo = data.getJSONArray("oilInfo");
                for (int i = 0; i < oilInfo.length(); i++) {
                    DeviceAccountBean deviceAccountBean = new DeviceAccountBean();
                    JSONObject oilJson = oilInfo.getJSONObject(i);
                    deviceAccountBean.oname = oilJson.getString("oname");
                    deviceAccountBean.ocode = oilJson.getString("ocode");
                    deviceAccountBean.price = oilJson.getString("price");
                    owner.oilList.add(deviceAccountBean);
                }
                // Names and prices are copied only after the whole array has parsed. A bad entry
                // throws first, leaving both lists empty and the display not restarted, while
                // oilList keeps the entries read so far.
                Iterator<DeviceAccountBean> it = owner.oilList.iterator();
                while (it.hasNext()) {
                    DeviceAccountBean oil = it.next();
                    owner.oilNames.add(oil.oname);
                    owner.oilPrices.add(oil.price);
                }
                // Runs even for an empty array; the rotation then finds no names and stops.
                owner.startScrollText();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Rebuilds the activity's shared device list from a server response, then hands control back to
 * the activity to draw it. Each array element becomes one DeviceInfo, kept in response order, so
 * list positions follow the server's order.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldenor.app.common.JsonCallback;

/**
 * Fills DeviceManageActivity.deviceList from "equipments", then calls renderDevices even when
 * parsing throws.
 */
class UserDeviceListCallback implements JsonCallback {
	final DeviceManageActivity activity;
	UserDeviceListCallback(DeviceManageActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onResult(JSONObject json) {
		// Cleared first, so a JSON error keeps only the devices parsed before it.
		activity.deviceList.clear();
		try {
			// A missing "equipments" key, or a value that is not an array, throws here, and the
			// activity then renders an empty list.
			JSONArray array = json.getJSONArray("equipments");
			if(array == null){
				return;
			}else{

				for (int i = 0; i < array.length(); i++) {
                    DeviceInfo device = new DeviceInfo();
                    JSONObject object = array.getJSONObject(i);
                    // All eight keys are required per device. eType and eId are kept because
                    // setting a default passes both.
                    device.isDefault = object.getInt("isDefault");
                    device.eType = object.getInt("eType");
					device.eId = object.getInt("eId");
                    device.carId = object.getInt("carId");
                    device.carNo = object.getString("carNo");
					device.brandName = object.getString("brandName");
                    device.seriesName = object.getString("seriesName");
                    device.uniqueId = object.getString("uniqueId");
					// A device is added only after all eight reads succeed. An element with a
					// missing key is never half-added, and the loop stops at that element.
					activity.deviceList.add(device);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

        activity.renderDevices();
	}
}

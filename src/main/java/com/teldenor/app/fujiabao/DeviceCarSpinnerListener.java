/*
 * Handles car picks on the device screen: a change from the saved car enables Save, the last entry
 * opens AddCarActivity, and other entries become previousCarIndex.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DeviceCarSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShowDeviceInfoActivity activity;

    DeviceCarSpinnerListener(ShowDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Picking the add-car entry also enables Save when its index differs from
        // selectedCarIndex.
        if (this.activity.selectedCarIndex != position) {
            this.activity.findViewById(R.id.night_vision_info_save).setEnabled(
                    true);
        }
        if (position == (this.activity.cars.size() - 1)) {
            Intent intent = new Intent(this.activity, AddCarActivity.class);
            this.activity.startActivityForResult(intent, 1);
        } else {
            // Left unchanged on the add-car entry, so it still holds the last real car picked.
            this.activity.previousCarIndex = position;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

package com.teldenor.app.nightvision;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teldenor.app.common.WifiHotspotConnector;

import java.util.List;

/**
 * Handles the OK button of the device picker dialog. It finds the checked radio button and
 * connects to the device name stored in its tag.
 */
class FragmentDeviceSelectListener implements DialogInterface.OnClickListener {
    final RadioGroup radioGroup;
    final List devices;
    final WifiHotspotConnector connector;
    final NightVisionFragment fragment;

    FragmentDeviceSelectListener(NightVisionFragment fragment, List devices, RadioGroup radioGroup, WifiHotspotConnector connector) {
        this.fragment = fragment;
        this.devices = devices;
        this.radioGroup = radioGroup;
        this.connector = connector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Buttons are looked up by an id equal to their list index, 0 to size−1, so the picker
        // must assign ids that way. If no button is checked, nothing connects and the dialog stays
        // open.
        for (int i = 0; i < devices.size(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
            if (radioButton.isChecked()) {
                String thisDevice = (String) radioButton.getTag();
                fragment.connectDevice(connector, thisDevice);
                dialog.dismiss();
            }
        }
    }
}

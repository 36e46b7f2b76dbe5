/*
 * Scan-result callback that closes the fragment's scan dialog and then lists the found hotspots
 * through the fragment's wifiConnector.
 */
package com.teldenor.app.nightvision;

import java.util.List;

import com.teldenor.app.common.ScanResultsListener;

class DeviceListCallback implements ScanResultsListener {
    final NightVisionFragment fragment;

    DeviceListCallback(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanResults(List hotspots) {
        fragment.dismissScanDialog();
        fragment.showDeviceList(fragment.wifiConnector, hotspots);
    }
}

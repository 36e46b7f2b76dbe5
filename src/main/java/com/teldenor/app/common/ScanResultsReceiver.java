/*
 * Broadcast receiver for finished Wi-Fi scans that passes the "HDAV_" SSID list from getHdavSsids
 * to the connector's current listener.
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/********
 * 掃描結果捕捉
 */
class ScanResultsReceiver extends BroadcastReceiver {

    final WifiHotspotConnector scanner;

    ScanResultsReceiver(WifiHotspotConnector controller) {
        this.scanner = controller;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // stopListening clears the listener, so a broadcast arriving after the scan ended is
        // dropped.
        if (scanner.scanListener != null) {
            scanner.scanListener.onScanResults(scanner.getHdavSsids());
        }
    }
}

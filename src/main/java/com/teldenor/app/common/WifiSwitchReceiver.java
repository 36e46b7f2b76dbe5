/*
 * Reads EXTRA_WIFI_STATE from the intents it receives and asks its WifiHotspotConnector to scan
 * once Wi-Fi reports enabled.
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/********
 * WIFI开关接收器：WIFI打开后开始掃描
 */
class WifiSwitchReceiver extends BroadcastReceiver {

    final WifiHotspotConnector connector;

    WifiSwitchReceiver(WifiHotspotConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast at registration repeats the state start() has already handled.
        if (isInitialStickyBroadcast()) {
            return;
        }
        // A missing extra reads as WIFI_STATE_UNKNOWN and never triggers a scan; the enabling,
        // disabling and disabled states are ignored too.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            connector.scanAndProcess();
        }
    }
}

/*
 * Reacts to the connectivity broadcasts registered by MainTab0Fragment by starting location
 * updates and loading oil prices into the fragment's shared lists. With no active network it does
 * nothing.
 */
package com.teldenor.app.fujiabao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

// 监听网络状态变化的广播接收者
class NetworkChangeReceiver extends BroadcastReceiver {
    final MainTab0Fragment owner;

    NetworkChangeReceiver(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) owner.getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null) {
            int type = activeNetInfo.getType();
            activeNetInfo.getSubtype();
            // A Wi-Fi network whose name does not start with HDAV, is shorter or is unknown starts
            // location and requests prices only when none are loaded. A matching Wi-Fi network
            // does neither.
            if (type == ConnectivityManager.TYPE_WIFI) {
                owner.wifiManager = (WifiManager) owner.getActivity().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = owner.wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();
                if (ssid == null || ssid.length() < 5
                        || !ssid.substring(1, 5).equals("HDAV")) {
                    owner.startLocation();
                    if (owner.oilNames.size() == 0)
                        owner.requestOilInfo();
                }
            } else {
                owner.startLocation();
                // Any other network type requests prices again unless exactly four names are
                // loaded. Both lists are cleared first so they stay index-aligned; for example,
                // three loaded names trigger a fresh request.
                if (owner.oilNames.size() != 4) {
                    owner.oilNames.clear();
                    owner.oilPrices.clear();
                    owner.requestOilInfo();
                }
            }
        }
    }
}

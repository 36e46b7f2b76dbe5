/*
 * Receiver tied to a WifiStateMonitor that reacts only to network-state broadcasts: a connected
 * state hands off to checkConnection, any other state notifies listeners with 1, and a broadcast
 * without network info notifies them with 0.
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/********
 * WIFI状态接收器
 */
class WifiStateReceiver extends BroadcastReceiver {

    final WifiStateMonitor wifiController;

    WifiStateReceiver(WifiStateMonitor controller) {
        wifiController = controller;
    }
    
    /********
     * 处理WIFI初始化操作
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions reaching this receiver are ignored.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // EXTRA_NETWORK_INFO may be missing from the broadcast, hence the null check below.
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            
            if (networkInfo != null) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    wifiController.checkConnection();
                } else {
                    wifiController.notifyListeners(1);
                }
            } else {
                // 网络信息为空是什么情况？
                wifiController.notifyListeners(0);
            }
        }
    }

}

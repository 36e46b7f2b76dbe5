/*
 * Finds and joins Wi-Fi hotspots whose SSID contains "HDAV_". start() marks a scan as running,
 * posts a 4000 ms timeout, listens for Wi-Fi state changes and either turns Wi-Fi on or, if it is
 * already on, calls scanAndProcess, which cancels the timeout and starts a system scan. When
 * results arrive, ScanResultsReceiver filters them and ScanCompletionHandler records a status,
 * then notifyScanFinished reports status and list to the WifiScanCallback once and unregisters
 * both receivers.
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/********
 * WIFI热点连接
 */
public class WifiHotspotConnector {
	/**
	 * Replaced only when a scan finds at least one match; otherwise it keeps whatever list it held
	 * before.
	 */
	List scanResults;
    private Handler handler;
    private BroadcastReceiver wifiStateReceiver;
    BroadcastReceiver scanResultsReceiver;

    ScanResultsListener scanListener;
    boolean receiverRegistered;
    private WifiScanCallback callback;

    private Runnable timeoutTask;
    final WifiStateMonitor wifiController;
    /**
     * 0 after a timeout, 1 when no match was found, 2 when matches were stored in scanResults.
     */
    int scanStatus;
	/**
	 * True from start() until the first notifyScanFinished, which uses it to report only once.
	 */
	boolean scanning;

    /********
     * @brief 构造函数
     * @param controller WIFI检测器
     * @param callback 掃描處理
     */
    public WifiHotspotConnector(WifiStateMonitor controller, WifiScanCallback callback) {
        // new Handler() binds to the constructing thread's Looper, so this must be built on a
        // thread that has one, such as the main thread.
        timeoutTask = new ScanTimeoutTask(this);
        scanListener = null;
        scanResultsReceiver = new ScanResultsReceiver(this);
        receiverRegistered = false;
        wifiStateReceiver = new WifiSwitchReceiver(this);
        wifiController = controller;
        scanning = false;
        handler = new Handler();
        scanStatus = 0;
        scanResults = new ArrayList();
        this.callback = callback;
    }

    /**
     * @brief 發現已經配置的網絡
     * @param ssid 相同網絡ssid
     * @return 配置網絡信息
     */
    private WifiConfiguration findConfiguredNetwork(String ssid){
        // Saved SSIDs are held in quotes, so "cam" is matched against "\"cam\""; the first match
        // wins and null means none.
        WifiConfiguration tempConfig = null;
        List<WifiConfiguration> configNetworks = wifiController.wifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : configNetworks) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                tempConfig = config;
                break;
            }
        }

        return tempConfig;
    }

    /********
     * 掃描並處理
     */
    void scanAndProcess() {
        // Once the system scan is requested the timeout no longer applies; only the scan broadcast
        // ends this round.
        handler.removeCallbacks(timeoutTask);
        startScan(new ScanCompletionHandler(this));
    }

    /**
     * 註冊網絡監聽器
     */
    private void registerWifiStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiController.context.registerReceiver(wifiStateReceiver, filter);
    }

    private void unregisterWifiStateReceiver() {
        wifiController.context.unregisterReceiver(wifiStateReceiver);
    }

    /**
     * @brief stop 觀察服務
     */
    public void stopListening() {
        if (receiverRegistered) {
        	wifiController.context.unregisterReceiver(scanResultsReceiver);
            receiverRegistered = false;
        }
        scanListener = null;        
    }

    /********
     * 開始搜索wifi網絡
     * @param listener 掃描結果監聽器
     */
    public void startScan(ScanResultsListener listener) {
        receiverRegistered = true;
        scanListener = listener;
        wifiController.context.registerReceiver(scanResultsReceiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiController.wifiManager.startScan();
    }


    /**
     * @brief 尋找網絡，連接ssid所指向的網絡
     * @param ssid 指定連接網絡
     */
    public void connectTo(String ssid) {
        // Does nothing while Wi-Fi is off. Builds an open network with key management NONE; a
        // saved entry with the same SSID is removed first so addNetwork creates a fresh one, and
        // enableNetwork with true asks the system to disable other networks in its favour.
        if (wifiController.wifiManager.isWifiEnabled()) {
            WifiConfiguration config = new WifiConfiguration();
            config.allowedAuthAlgorithms.clear();  
            config.allowedGroupCiphers.clear();
            config.allowedKeyManagement.clear();
            config.allowedPairwiseCiphers.clear();
            config.allowedProtocols.clear();
            config.SSID = "\"" + ssid + "\"";  

            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);  
            WifiConfiguration tempConfig = findConfiguredNetwork(ssid);
            if (tempConfig != null) {
                wifiController.wifiManager.removeNetwork(tempConfig.networkId);
            }

            int netId = wifiController.wifiManager.addNetwork(config);  
            boolean ret = wifiController.wifiManager.enableNetwork(netId, true);
            Log.i("lzpp", "enableNetwork ret = " + ret);
        }
    }

    public List getHdavSsids() {
        List ssids = new ArrayList();
        List results = null;
        // Reads the cached results up to three times while they are null or empty; after three
        // empty reads an empty list is returned.
        int x = 0;
        do {
            ++x;
            results = wifiController.wifiManager.getScanResults();
        } while ((results == null || results.size() == 0) && x < 3);

        if (results != null) {
            for (Iterator it = results.iterator(); it.hasNext(); ) {

                ScanResult result = (ScanResult) it.next();
                // contains matches "HDAV_" anywhere in the name, not only as a prefix.
                if (result.SSID.contains("HDAV_")) {
                    ssids.add(result.SSID);
                }
            }
        }
        return ssids;
    }

    /********
     * 掃描完成通知
     */
    public void notifyScanFinished() {
        // The scanning flag makes the callback fire at most once per start(), whether the timeout
        // or the scan result arrives first; stopListening runs in every case.
        if (scanning) {
            scanning = false;

            // Remove if possible
            handler.removeCallbacks(timeoutTask);
            unregisterWifiStateReceiver();

            // Notify observers
            if (callback != null) {
                callback.onScanFinished(this, scanStatus, scanResults);
            }
        }
        stopListening();
    }


    /********
     * 開始掃描設備
     */
    public void start() {
        scanning = true;
        WifiManager manager = this.wifiController.wifiManager;
        // In the enabling, disabling or unknown states neither branch below runs, leaving the
        // state receiver or the timeout to end the round.
        int state = manager.getWifiState();
        // Posted before Wi-Fi is touched, so the 4000 ms also covers the time Wi-Fi takes to
        // switch on.
        handler.postDelayed(timeoutTask, 4000);
        this.registerWifiStateReceiver();

        // 開啟WIFI
        if (state == WifiManager.WIFI_STATE_DISABLED) {
            wifiController.enableWifi();
        } else if (state == WifiManager.WIFI_STATE_ENABLED) {
            scanAndProcess();
        }
    }

}

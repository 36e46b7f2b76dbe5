/*
 * Turns one round of filtered scan results into a status on the WifiHotspotConnector, 1 for no
 * matches or 2 with the list stored, then ends the scan through notifyScanFinished.
 */
package com.teldenor.app.common;

import java.util.List;

/********
 * 掃描完成處理器
 */
class ScanCompletionHandler implements ScanResultsListener {

    final WifiHotspotConnector scanner;

    ScanCompletionHandler(WifiHotspotConnector controller) {
        scanner = controller;
    }

    @Override
    public void onScanResults(List list) {
        if (list.isEmpty()) {
            scanner.scanStatus = 1;
            scanner.notifyScanFinished();
        } else {
            scanner.scanStatus = 2;
            scanner.scanResults = list;
            scanner.notifyScanFinished();
        }
    }
}

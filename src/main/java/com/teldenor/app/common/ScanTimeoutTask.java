/*
 * Posted by WifiHotspotConnector.start to run after 4000 ms; ends the scan with status 0 unless
 * scanAndProcess removed it first.
 */
package com.teldenor.app.common;

class ScanTimeoutTask implements Runnable {

    final WifiHotspotConnector scanner;

    ScanTimeoutTask(WifiHotspotConnector controller) {
        scanner = controller;
    }

    @Override
    public void run() {
        scanner.scanStatus = 0;
        scanner.notifyScanFinished();
    }
}

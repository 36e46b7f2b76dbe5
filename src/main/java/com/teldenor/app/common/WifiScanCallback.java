/*
 * Receives the connector, final status code and SSID list when a scan round ends.
 */
package com.teldenor.app.common;

import java.util.List;

public interface WifiScanCallback {
    void onScanFinished(WifiHotspotConnector scanner, int status, List results);
}

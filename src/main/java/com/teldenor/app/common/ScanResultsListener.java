/*
 * Callback given the list of results once a Wi-Fi scan completes.
 */
package com.teldenor.app.common;

import java.util.List;

/********
 * 设备扫描监听器
 */
public interface ScanResultsListener {
    void onScanResults(List results);
}

/*
 * Holds the fragment by a strong reference, so the fragment stays reachable until this task runs
 * or is dropped.
 */
package com.teldenor.app.nightvision;

/**
 * When run, only dismisses the fragment's scan dialog.
 */
class DeviceScanTimeoutTask implements Runnable {
    final NightVisionFragment fragment;

    DeviceScanTimeoutTask(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissScanDialog();
    }
}

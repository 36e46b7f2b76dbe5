package com.teldenor.app.nightvision;

/**
 * When run, only dismisses the fragment's scan dialog.
 */
class ScanTimeoutTask implements Runnable {
    final NightVisionFragment fragment;

    ScanTimeoutTask(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissScanDialog();
    }
}

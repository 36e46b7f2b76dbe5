package com.teldenor.app.nightvision;

/**
 * When run, only dismisses the fragment's scan dialog.
 */
class FragmentRefreshTask implements Runnable {
    final NightVisionFragment fragment;

    FragmentRefreshTask(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissScanDialog();
    }
}

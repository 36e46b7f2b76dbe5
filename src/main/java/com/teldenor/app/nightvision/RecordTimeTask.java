/*
 * Timer task that sends empty message 19 to the fragment's handler each time it runs.
 */
package com.teldenor.app.nightvision;

import java.util.TimerTask;

class RecordTimeTask extends TimerTask {
    final NightVisionFragment fragment;

    RecordTimeTask(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(19);
    }
}

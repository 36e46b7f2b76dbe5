/*
 * Reduces every WiFi status report to one of two activity states and passes it on through
 * setState. It keeps no state of its own.
 */
package com.teldenor.app.nightvision;

import com.teldenor.app.common.StatusListener;

class PlaybackWifiStateListener implements StatusListener {
    final NightVisionPlayBackActivity activity;

    PlaybackWifiStateListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int status) {
        // Status 3 maps to activity state 0; every other status, including unknown values, maps to
        // state 1.
        if (status == 3) {
            activity.setState(0);
        } else {
            activity.setState(1);
        }
    }
}

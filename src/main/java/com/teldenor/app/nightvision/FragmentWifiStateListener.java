/*
 * Handles status changes from the app-wide Wi-Fi monitor for the fragment.
 */
package com.teldenor.app.nightvision;

import com.teldenor.app.common.StatusListener;

/**
 * WLAN连接状态监听回调
 */
class FragmentWifiStateListener implements StatusListener {

    //核心页面Fragment
    final NightVisionFragment fragment;

    FragmentWifiStateListener(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(int status) {
        // Status 3 stops any connection attempt and shows state 1.
        if (status == 3) {
            fragment.stopConnect();
            fragment.switchState(1);
        } else if (fragment.state != 3 && fragment.state != 4) {
            fragment.switchState(0);
        }
    }
}

/*
 * Handles the 10 s loading timeout that setState(0) posts in the playback activity. It reveals the
 * hint area with "加载失败" and then requests state 3.
 */
package com.teldenor.app.nightvision;

import android.view.View;

/**
 * 加载失败显示task
 */
class ErrorDisplayTask implements Runnable {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    ErrorDisplayTask(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.hintLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.INVISIBLE);
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText("加载失败");
        // If the activity is already in state 3, setState returns early and the visibility changes
        // above stay as set.
        activity.setState(3);
    }
}

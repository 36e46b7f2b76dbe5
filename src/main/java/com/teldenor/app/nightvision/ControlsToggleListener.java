/*
 * Tapping the video toggles controlBar and backButton together, based on controlBar alone.
 */
package com.teldenor.app.nightvision;

import android.view.View;

/**
 * 控制界面显示/隐藏视频界面
 */
class ControlsToggleListener implements View.OnClickListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    ControlsToggleListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown, so an INVISIBLE or GONE bar makes both views VISIBLE.
        // currentState in the activity is not updated here.
        if (activity.controlBar.getVisibility() == View.VISIBLE) {
            activity.controlBar.setVisibility(View.INVISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
        } else {
            activity.controlBar.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Touch handler for both play/pause buttons.
 */
package com.teldenor.app.nightvision;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放/暂停按钮触摸事件监听器
 */
class PlayPauseTouchListener implements View.OnTouchListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    PlayPauseTouchListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // DOWN only shows the pressed state. Command 20 is sent only on ACTION_UP, and a cancelled
        // gesture clears the pressed state without sending anything.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                //播放/停止命令
                v.setPressed(false);
                activity.cameraCommander.sendCommand(20);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
        }
        // Consuming every event, DOWN included, is what makes the view receive the rest of the
        // gesture.
        return true;
    }
}

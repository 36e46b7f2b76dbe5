/*
 * Hold-to-seek-forward handler for the seek-forward buttons of both bars.
 */
package com.teldenor.app.nightvision;

import android.view.MotionEvent;
import android.view.View;

/**
 * 快进按钮触摸事件监听器
 */
class SeekForwardTouchListener implements View.OnTouchListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    SeekForwardTouchListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // DOWN sends command 7, and both UP and CANCEL send 8, so a cancelled touch still ends the
        // seek. MOVE sends nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                //快进命令
                activity.cameraCommander.sendCommand(7);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //快进命令停止
                v.setPressed(false);
                activity.cameraCommander.sendCommand(8);
                break;
        }
        // Returning true for DOWN is what delivers the later UP or CANCEL to this listener.
        return true;
    }
}

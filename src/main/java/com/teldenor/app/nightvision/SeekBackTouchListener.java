/*
 * Hold-to-seek-back handler for the seek-back buttons of both bars.
 */
package com.teldenor.app.nightvision;

import android.view.MotionEvent;
import android.view.View;

/**
 * 快退按钮触摸事件监听器
 */
class SeekBackTouchListener implements View.OnTouchListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    SeekBackTouchListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // DOWN sends command 5, and both UP and CANCEL send 6, so every press that starts also
        // ends the seek. MOVE sends nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                //发送快退命令
                activity.cameraCommander.sendCommand(5);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //快退命令停止
                v.setPressed(false);
                activity.cameraCommander.sendCommand(6);
                break;
        }
        // Returning true for DOWN is what delivers the later UP or CANCEL to this listener.
        return true;
    }
}

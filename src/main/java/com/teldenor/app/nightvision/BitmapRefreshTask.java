/*
 * Moves the fragment to state 2 when a frame arrives. The check makes the tasks posted for later
 * frames do nothing once the fragment is already in state 2.
 */
package com.teldenor.app.nightvision;

/**
 * 视频帧更新任务
 */
class BitmapRefreshTask implements Runnable {

    private final BitmapChangeListener listener;

    BitmapRefreshTask(BitmapChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.state != 2) {
            listener.fragment.switchState(2);
        }
    }
}

/*
 * Blocks its thread for SPLASH_DELAY milliseconds, then sends message 0 to the activity's handler;
 * if the sleep is interrupted, no message is sent.
 */
package com.teldenor.app.fujiabao;

class SplashDelayRunnable implements Runnable {
    final LoadingActivity activity;

    SplashDelayRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_DELAY);
            activity.handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动时的当前时间间隔
     */
    static final private int SPLASH_DELAY = 1600;
}

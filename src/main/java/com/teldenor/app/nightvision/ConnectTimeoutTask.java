/*
 * Connection timeout for the fragment. It stops the connection attempt and stores the retry
 * message in connectFailedMessage before switching to state 4.
 */
package com.teldenor.app.nightvision;

/**
 * 夜视仪主页界面连接超时任务
 */
class ConnectTimeoutTask implements Runnable {

    //核心页面Fragment
    final NightVisionFragment fragment;

    ConnectTimeoutTask(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.stopConnect();
        fragment.connectFailedMessage = "连接超时，请重试！";
        fragment.switchState(4);
    }
}

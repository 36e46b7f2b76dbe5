/*
 * Hides the loading view when message 0 arrives; any other message does nothing but is still
 * reported as handled by returning true.
 */
package com.teldenor.app.fujiabao;

import android.os.Handler;
import android.os.Message;

/**
 * 处理Loading页面的延时消息
 */
class LoadingHandler implements Handler.Callback {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //隐藏系统启动页面
                activity.hideLoadingView();
                break;
        }
        return true;
    }
}

package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Finishes CarInfoActivity with RESULT_OK when it receives message 1, which CarInfoUpdateCallback
 * sends after an update result arrives; any other message code is passed only to the base Handler.
 */
class CarInfoHandler extends Handler {
    final CarInfoActivity activity;
    CarInfoHandler(CarInfoActivity activity){
               this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The result must be set before finish() so that it reaches the calling activity.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } break;
        }
        super.handleMessage(msg);
    }
}

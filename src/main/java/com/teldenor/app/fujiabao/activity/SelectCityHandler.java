/*
 * Closes SelectCityActivity on message 1; the result to return has already been set by
 * SelectResultClickListener.
 */
package com.teldenor.app.fujiabao.activity;

import android.os.Handler;
import android.os.Message;

class SelectCityHandler extends Handler {
    final SelectCityActivity activity;
    SelectCityHandler(SelectCityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.finish();
            } break;
        }
        super.handleMessage(msg);
    }


}

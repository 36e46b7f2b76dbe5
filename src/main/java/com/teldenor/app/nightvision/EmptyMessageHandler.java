/*
 * Handler callback that returns true for every message, so each message counts as handled without
 * any action.
 */
package com.teldenor.app.nightvision;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler implements Handler.Callback {
    final DeviceConnector owner;

    EmptyMessageHandler(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }
}

package com.teldenor.app.nightvision;

import android.content.DialogInterface;

class ConnectCancelListener implements DialogInterface.OnDismissListener {
    final DeviceConnector owner;

    ConnectCancelListener(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal after a device was chosen (state 4, connecting) is no cancel.
        if (owner.state != 4) {
            owner.onStatus(2, "连接被取消");
        }
    }
}

package com.teldenor.app.nightvision;

import android.content.DialogInterface;

class ConnectCancelListener implements DialogInterface.OnDismissListener {
    final DeviceConnector owner;

    ConnectCancelListener(DeviceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal of the dialog reports status 2 with the cancelled message, whatever
        // closed it.
        owner.onStatus(2, "连接被取消");
    }
}

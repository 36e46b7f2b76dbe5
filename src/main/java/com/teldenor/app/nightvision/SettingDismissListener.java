/*
 * Sends command 34 whenever the settings dialog it is attached to is dismissed, whatever closed
 * it. It reaches the commander through the BackAndSettingClickListener that created it.
 */
package com.teldenor.app.nightvision;

import android.content.DialogInterface;

/**
 * 设置对话框消失事件
 */
class SettingDismissListener implements DialogInterface.OnDismissListener {

    final BackAndSettingClickListener settingsListener;

    SettingDismissListener(BackAndSettingClickListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void onDismiss(DialogInterface dialog) {
        settingsListener.activity.cameraCommander.sendCommand(34);
    }
}

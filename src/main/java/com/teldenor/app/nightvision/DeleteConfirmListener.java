/*
 * Confirm action for the delete prompt built by SettingMenuClickListener. It sends command 32,
 * then dismisses the prompt and the activity's settings dialog.
 */
package com.teldenor.app.nightvision;

import android.content.DialogInterface;

import com.teldenor.app.common.CustomDialog;

/**
 * 删除文件确认
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final SettingMenuClickListener menuListener;

    /**
     * The prompt itself; the DialogInterface passed to onClick is not used.
     */
    final CustomDialog dialog;

    DeleteConfirmListener(SettingMenuClickListener menuListener, CustomDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        //删除此视频文件 发送命令
        menuListener.activity.cameraCommander.sendCommand(32);
        this.dialog.dismiss();
        menuListener.activity.settingDialog.dismiss();
    }
}

/*
 * Confirm action for the format prompt built by SettingMenuClickListener. It sends command 31,
 * then dismisses the prompt and the activity's settings dialog.
 */
package com.teldenor.app.nightvision;

import android.content.DialogInterface;

import com.teldenor.app.common.CustomDialog;

/**
 * 格式化TF卡确认对话框
 */
class FormatConfirmListener implements DialogInterface.OnClickListener {

    //设置选项点击监听
    final SettingMenuClickListener menuListener;

    /**
     * The prompt itself; onClick ignores its DialogInterface argument and dismisses this one.
     */
    final CustomDialog dialog;

    FormatConfirmListener(SettingMenuClickListener menuListener, CustomDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        //格式化TF卡命令
        menuListener.activity.cameraCommander.sendCommand(31);
        this.dialog.dismiss();
        menuListener.activity.settingDialog.dismiss();
    }
}

/*
 * Handles the three settings items by view id. Format and delete each build a fresh CustomDialog
 * with only a positive button set. That button's confirm listener receives the dialog itself so it
 * can dismiss it.
 */
package com.teldenor.app.nightvision;

import android.view.View;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.fujiabao.R;

/**
 * 设置界面选项点击事件监听
 */
class SettingMenuClickListener implements View.OnClickListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    SettingMenuClickListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playback_setting_format_tfcard:
                //格式化tfcard
                final CustomDialog formatDialog = new CustomDialog(activity);
                formatDialog.setTitle("提示").setMessage("确实要格式化TF卡？")
                        .setPositiveButton("确定", new FormatConfirmListener(this, formatDialog));
                break;
            case R.id.playback_setting_delete_file:
                //删除此视频文件
                final CustomDialog deleteDialog = new CustomDialog(activity);
                deleteDialog.setTitle("提示").setMessage("确实要删除此视频文件吗？")
                        .setPositiveButton("确定", new DeleteConfirmListener(this, deleteDialog));
                break;
            case R.id.playback_setting_device_version:
                //查看设备版本号
                activity.cameraCommander.sendCommand(33);
                activity.pendingVersionQuery = true;
                break;
        }
    }
}

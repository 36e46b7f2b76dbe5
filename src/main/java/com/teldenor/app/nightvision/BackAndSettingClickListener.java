/*
 * Click listener shared by the back button and the settings button of NightVisionPlayBackActivity,
 * which picks its action by view id. Back finishes the activity. Settings sends command 21 and
 * builds a new CustomDialog from the playback settings layout. It wires that dialog's three items
 * to the activity's shared menuClickListener and attaches a SettingDismissListener that sends
 * command 34.
 */
package com.teldenor.app.nightvision;

import android.view.View;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.fujiabao.R;

/**
 * 返回及设置按钮点击监听
 */
class BackAndSettingClickListener implements View.OnClickListener {

    //回放页面Activity
    final NightVisionPlayBackActivity activity;

    BackAndSettingClickListener(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_button:
                activity.finish();
                break;
            case R.id.playback_contorl_choice_bar_setting:
                //弹出设置对话框
                activity.cameraCommander.sendCommand(21);
                // Each settings press replaces activity.settingDialog. The confirm listeners later
                // dismiss whichever dialog this field holds at that moment.
                activity.settingDialog = new CustomDialog(activity);
                View dialog_content = activity.getLayoutInflater()
                        .inflate(R.layout.playback_curre_file_setting, null);
                activity.settingDialog.setTitle("设置").addCustomView(dialog_content);
                // All three items share one SettingMenuClickListener, which tells them apart by
                // view id.
                dialog_content.findViewById(R.id.playback_setting_format_tfcard).setOnClickListener(activity.menuClickListener);
                dialog_content.findViewById(R.id.playback_setting_delete_file).setOnClickListener(activity.menuClickListener);
                dialog_content.findViewById(R.id.playback_setting_device_version).setOnClickListener(activity.menuClickListener);
                activity.settingDialog.setOnDismissListener(new SettingDismissListener(this));
                break;
        }
    }
}

/*
 * Maps clicks on the main toolbar buttons to action codes sent through messageListener. It also
 * switches the toolbar between its common item set and its "more" item set.
 */
package com.teldenor.app.nightvision;

import android.view.View;

import com.teldenor.app.fujiabao.R;

class MainToolBarClickListener implements View.OnClickListener {
    final MainToolBar toolBar;

    MainToolBarClickListener(MainToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vision_camera_button://拍照
                toolBar.messageListener.onCommand(1);
                break;
            case R.id.vision_video_button://录像
                // modeStates[1] == 0 means not recording, so the click sends 4 to start; otherwise
                // it sends 5 to stop. This listener never changes modeStates itself.
                if (toolBar.modeStates[1] == 0)
                    toolBar.messageListener.onCommand(4);
                else
                    toolBar.messageListener.onCommand(5);
                break;
            case R.id.vision_feature_day://夜视/白昼
                // The day/night button works the same way, using modeStates[0] to choose between 2
                // and 3.
                if (toolBar.modeStates[0] == 0)
                    toolBar.messageListener.onCommand(2);
                else
                    toolBar.messageListener.onCommand(3);
                break;
            case R.id.vision_feature_fog://雾天
                toolBar.messageListener.onCommand(102);
                break;
            case R.id.vision_connect_other://连接其它
                toolBar.messageListener.onCommand(9);
                break;
            case R.id.vision_feature_glare://反光
                toolBar.messageListener.onCommand(101);
                break;
            case R.id.vision_feature_warning:
                toolBar.messageListener.onCommand(103);
                break;

            case R.id.vision_more_button: //更多按钮
                // Shows the "more" items in place of the common ones; vision_close_item switches
                // back through showCommonItems.
                toolBar.moreItem.setVisibility(View.VISIBLE);
                toolBar.commonItem.setVisibility(View.GONE);
                break;
            case R.id.small_spread_vision://画面放大按钮
                toolBar.messageListener.onCommand(10);
                break;
            case R.id.big_shrink_vision://画面缩小按钮
                toolBar.messageListener.onCommand(11);
                break;
            case R.id.big_vision_playback_button://回放按钮
                toolBar.messageListener.onCommand(12);
                break;
            case R.id.vision_close_item:
                toolBar.showCommonItems();
                break;
        }
    }
}

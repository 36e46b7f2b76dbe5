/*
 * Handles the two buttons on the loading screen: both hide the loading view; register then opens
 * the registration screen, while login clears the application's first-loading flag.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.registerActivity;

/**
 *click事件
 */
class LoadingClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    LoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_register:
                activity.hideLoadingView();
                //跳转到注册页面
                activity.openActivity(activity, registerActivity.class);
                break;
            case R.id.button_logn:
                activity.hideLoadingView();
                ((Applications) activity.getApplication()).setFirstLoading(false);
                break;
        }
    }
}

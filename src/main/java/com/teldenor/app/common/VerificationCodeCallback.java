/*
 * Handles a successful code request on the registration screen by disabling the code button and
 * starting a countdown timer.
 */
package com.teldenor.app.common;

import android.widget.Toast;

import com.teldenor.util.ToastUtil;

import java.util.Timer;

import org.json.JSONObject;

class VerificationCodeCallback implements JsonCallback {

    final registerActivity activity;

    VerificationCodeCallback(registerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        this.activity.codeButton.setEnabled(false);
        this.activity.timer = new Timer();
        CountdownTask task = new CountdownTask(this);
        // Zero delay and a 1000 ms period, so the first tick runs at once and then once per
        // second.
        this.activity.timer.schedule(task, 0, 1000);
        ToastUtil.showToast(this.activity, "验证码已发送！", Toast.LENGTH_SHORT);
    }
}

/*
 * Timer tick that hops to the registration screen's UI thread through RegisterCountdownRunnable;
 * secondsLeft starts at 120.
 */
package com.teldenor.app.common;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    int secondsLeft = 120;

    final VerificationCodeCallback callback;

    CountdownTask(VerificationCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new RegisterCountdownRunnable(this));
    }
}

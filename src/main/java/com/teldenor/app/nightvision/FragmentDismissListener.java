/*
 * Treats closing the connection dialog as a user cancel when the fragment is in state 3 and not
 * searching, which moves it to failure state 4.
 */
package com.teldenor.app.nightvision;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnDismissListener {
    final NightVisionFragment fragment;

    FragmentDismissListener(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!fragment.searching && fragment.state == 3) {
            fragment.connectFailedMessage = "连接被取消";
            fragment.switchState(4);
        }
    }
}

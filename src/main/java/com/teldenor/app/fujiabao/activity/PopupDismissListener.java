/*
 * Sets WeiZhangActivity's window back to full opacity when a popup closes.
 */
package com.teldenor.app.fujiabao.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final WeiZhangActivity activity;
    PopupDismissListener(WeiZhangActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // An alpha of 1 means fully opaque; changing the params alone has no effect until
        // setAttributes applies them.
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}

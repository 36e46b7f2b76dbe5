/*
 * Handles a tap on a rescue contact: it reads the contact from the view's tag and shows a
 * confirmation dialog with the number. Confirming dials through DialConfirmListener.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.AlertDialog;
import android.view.View;

class RescueCallClickListener implements View.OnClickListener {
    final JiuYanActivity activity;
    RescueCallClickListener(JiuYanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The view's tag must hold a RescueContact; any other tag type makes this cast throw.
        final RescueContact contact = (RescueContact)view.getTag();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("温馨提示");
        builder.setMessage("请确认是否拨打：" + contact.phone);
        builder.setPositiveButton("确定", new DialConfirmListener(this, contact))
                .setNegativeButton("取消", new CancelDialogListener(this))
                .show();
    }
}

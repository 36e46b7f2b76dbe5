/*
 * Declares the handler for the negative button of the rescue dial confirmation dialog; its click
 * does nothing further.
 */
package com.teldenor.app.fujiabao.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final RescueCallClickListener parent;
    CancelDialogListener(RescueCallClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

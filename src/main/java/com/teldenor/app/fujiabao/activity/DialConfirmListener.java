/*
 * Opens the phone dialer with the selected rescue contact's number when the confirm button is
 * pressed.
 */
package com.teldenor.app.fujiabao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialConfirmListener implements DialogInterface.OnClickListener {
    final RescueCallClickListener parent;
    final RescueContact contact;
    DialConfirmListener(RescueCallClickListener parent, RescueContact contact) {
        this.parent = parent;
        this.contact = contact;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_DIAL only fills in the dialer and does not place the call; for example, phone
        // "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.phone));
        // NEW_TASK lets the dialer start as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.activity.startActivity(intent);
    }
}

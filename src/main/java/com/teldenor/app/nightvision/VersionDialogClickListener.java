/*
 * Closes the VersionDialog it was built with when the version text is clicked.
 */
package com.teldenor.app.nightvision;

import android.view.View;

class VersionDialogClickListener implements View.OnClickListener {
    final VersionDialog dialog;

    VersionDialogClickListener(VersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

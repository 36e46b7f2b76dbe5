/*
 * Opens the violation screen through the fragment held by the given callback when the bound view
 * is clicked.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import com.teldenor.app.fujiabao.activity.WeiZhangActivity;

class PeccancyClickListener implements View.OnClickListener {
    final PeccancyInfoCallback owner;

    PeccancyClickListener(PeccancyInfoCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.openPage(owner.owner.getActivity(), WeiZhangActivity.class);
    }
}

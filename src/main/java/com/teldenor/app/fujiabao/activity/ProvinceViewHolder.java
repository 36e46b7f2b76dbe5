/*
 * Holds the TextView of one province row, together with its owning ProvinceAdapter.
 */
package com.teldenor.app.fujiabao.activity;

import android.widget.TextView;

class ProvinceViewHolder {
    final ProvinceAdapter adapter;
    public TextView textView;

    ProvinceViewHolder(ProvinceAdapter adapter) {
        this.adapter = adapter;
    }
}

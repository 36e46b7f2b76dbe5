package com.teldenor.app.fujiabao.activity;

import android.widget.TextView;

/**
 * Caches a row's TextView and is stored as the view tag for header and province rows alike.
 */
class CarTypeViewHolder {
    final CarTypeAdapter adapter;
    public TextView textView;

    CarTypeViewHolder(CarTypeAdapter adapter) {
        this.adapter = adapter;
    }
}

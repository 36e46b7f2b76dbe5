package com.teldenor.app.fujiabao.activity;

import android.widget.TextView;

/**
 * Caches a row's name TextView and is stored as that row view's tag.
 */
class SeriesViewHolder {
    final SeriesAdapter adapter;
    public TextView nameView;
    SeriesViewHolder(SeriesAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * nameView starts null. CityAdapter sets it before attaching the holder to a row as its tag.
 */
package com.teldenor.app.fujiabao.activity;

import android.widget.TextView;

/**
 * Caches a row's name TextView and is stored as that row view's tag.
 */
class CityViewHolder {
    final CityAdapter adapter;
    public TextView nameView;
    CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}

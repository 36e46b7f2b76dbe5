/*
 * Base grid adapter over a shared list of CacheFile items, with each position used as its item id.
 * Subclasses draw the views and read selectionMode; turning selection mode off unlocks every item,
 * and each change tells the grid to redraw.
 */
package com.teldenor.app.fujiabao;

import android.widget.BaseAdapter;

import com.teldenor.app.cache.CacheFile;

import java.util.List;

public abstract class SelectableAdapter extends BaseAdapter {
    protected boolean selectionMode = false;

    protected List items;

    public SelectableAdapter(List items) {
        this.items = items;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            for(CacheFile item : (List<CacheFile>)items) {
                item.setLocked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

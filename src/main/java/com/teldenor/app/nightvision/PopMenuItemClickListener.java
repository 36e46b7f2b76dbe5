/*
 * Handles a tap on a pop-menu row. Any non-zero action code for the row is sent first.
 */
package com.teldenor.app.nightvision;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

class PopMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainToolBar toolBar;

    PopMenuItemClickListener(MainToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (toolBar.items.get(position).actionCode != 0) {
            toolBar.messageListener.onCommand(toolBar.items.get(position).actionCode);
        }
        TextView itemText = (TextView) view.findViewById(R.id.pop_item_textView);
        // The focus row is recognised by its displayed text. Its checkbox is toggled and mirrored
        // into the item, and then 6 (show focus bar) or 7 (hide) is sent.
        if (toolBar.getResources().getString(R.string.pop_menu_focus).contentEquals(itemText.getText())) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.popmenu_mode_check);
            checkBox.setChecked(!checkBox.isChecked());
            toolBar.items.get(position).checked = checkBox.isChecked();
            if (checkBox.isChecked()) {
                toolBar.messageListener.onCommand(6);
            } else {
                toolBar.messageListener.onCommand(7);
            }
        }
    }

}

/*
 * A long press on any grid item switches the controller into edit mode, which clears any earlier
 * selection; returning true consumes the press.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.widget.AdapterView;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileShowController controller;

	FileItemLongClickListener(FileShowController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		controller.setEditMode(true);
		return true;
	}
}

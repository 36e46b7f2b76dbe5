/*
 * Grid tap handler: outside edit mode it hands the tapped file's path to the controller's path
 * listener, if one is set; in edit mode it toggles the file in or out of the selection.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.cache.CacheFile;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileShowController controller;

	FileItemClickListener(FileShowController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!controller.editMode) {
			if (controller.pathListener != null) {
				controller.pathListener.openPath(controller.items.get(position).path);
			}
		} else {
			CacheFile item = controller.items.get(position);
			// The locked flag mirrors membership in selectedItems, so both are flipped together
			// and the delete button follows the new count.
			if (item.isLocked()) {
				controller.selectedItems.remove(item);
				item.setLocked(false);
			} else {
				controller.selectedItems.add(item);
				item.setLocked(true);
			}

			controller.updateDeleteButton();
			controller.updateEmptyState();
		}
	}
}

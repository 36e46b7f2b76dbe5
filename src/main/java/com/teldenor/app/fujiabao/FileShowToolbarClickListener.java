/*
 * Handles the edit toolbar buttons of the file grid: select enters edit mode, cancel leaves it,
 * delete asks for confirmation, and select-all toggles between every file and none.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import com.teldenor.app.cache.CacheFile;

class FileShowToolbarClickListener implements View.OnClickListener {
	final FileShowController controller;

	FileShowToolbarClickListener(FileShowController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_show_select_button:
			controller.setEditMode(true);
			break;

		case R.id.file_show_select_all_button:
			// If anything is still unselected, selects all, with the contains check avoiding
			// duplicates; once all are selected, a second press clears the selection.
			if (controller.selectedItems.size() < controller.items.size()) {
				for (CacheFile item : controller.items) {
					item.setLocked(true);
					if (!controller.selectedItems.contains(item)) {
						controller.selectedItems.add(item);
					}
				}
			} else {
				for (CacheFile item : controller.items) {
					item.setLocked(false);
				}
				controller.selectedItems.clear();
			}
			controller.updateDeleteButton();
			controller.updateEmptyState();
			break;

		case R.id.file_show_select_cancle_button:
			controller.setEditMode(false);
			break;
		case R.id.file_show_edit_delete_button:
			controller.showDeleteConfirm();
			break;
		}
	}
}

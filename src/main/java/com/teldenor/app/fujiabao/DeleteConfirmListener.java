/*
 * Positive-button handler for the delete confirmation: deletes each selected file, drops it from
 * the shown list, then leaves edit mode and refreshes the grid.
 */
package com.teldenor.app.fujiabao;

import android.content.DialogInterface;

import com.teldenor.app.cache.CacheFile;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final FileShowController controller;

	DeleteConfirmListener(FileShowController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (CacheFile item : controller.selectedItems) {
			item.delete();
			controller.items.remove(item);
		}
		// Runs after the loop, since leaving edit mode clears selectedItems.
		controller.setEditMode(false);
		controller.updateEmptyState();
	}
}

/*
 * Loads the photo list (mediaType 0) or the video list (any other value) from a folder under the
 * storage root, sorts it with FileNameComparator, then sends message 0 to the activity's handler.
 */
package com.teldenor.app.fujiabao;

import java.io.File;
import java.util.Collections;

class FileLoadRunnable implements Runnable {
	final FileShowActivity activity;

	FileLoadRunnable(FileShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileNameComparator cmp = new FileNameComparator(this);
		activity.items.clear();

		if (activity.mediaType == 0) {
			File photoDir = new File(activity.storage.getRootPath() + "/teldenor/photos");
			activity.items = activity.storage.listPhotos(photoDir);
		} else {
			File videoDir = new File(activity.storage.getRootPath() + "/teldenor/Vidios");
			activity.items = activity.storage.listVideos(videoDir);
		}
		Collections.sort(activity.items, cmp);
		activity.handler.sendEmptyMessage(0);
	}
}

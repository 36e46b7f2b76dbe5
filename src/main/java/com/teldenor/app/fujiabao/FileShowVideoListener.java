/*
 * Opens a chosen file by starting VideoPlayer, passing the path as the string extra named
 * videoPath.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;

import com.zennora.icamera.VideoPlayer;

class FileShowVideoListener implements FilePathListener {
	final FileShowActivity activity;

	FileShowVideoListener(FileShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openPath(String filePath) {
		Intent i = new Intent(activity, VideoPlayer.class);
		i.putExtra("videoPath", filePath);
		activity.startActivity(i);
	}
}

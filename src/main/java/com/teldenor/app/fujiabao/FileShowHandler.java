/*
 * Handles message 0, sent once the file list is loaded: dismisses the loading dialog if it is
 * showing and binds a new adapter over the activity's items, a photo grid for mediaType 0, an
 * image grid otherwise.
 */
package com.teldenor.app.fujiabao;

import android.os.Handler;
import android.os.Message;

/**
 * 文件列表加载完成后的处理器
 */
class FileShowHandler implements Handler.Callback {
	final FileShowActivity activity;

	FileShowHandler(FileShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			if (activity.mediaType == 0) {
				activity.controller.bindAdapter(new PhotoGridAdapter(activity, activity.items), activity.items,
						activity.mediaType);
			} else {
				activity.controller.bindAdapter(new ImageGridAdapter(activity, activity.items), activity.items,
						activity.mediaType);
			}
			break;
		}
		return true;
	}
}

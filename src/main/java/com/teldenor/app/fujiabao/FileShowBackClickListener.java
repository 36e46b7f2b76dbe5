/*
 * Click handler for the file screen's action bar: only the back icon reacts, running the
 * activity's normal back handling.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

class FileShowBackClickListener implements View.OnClickListener {
	final FileShowActivity activity;

	FileShowBackClickListener(FileShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_playback_actionbar_back:
			activity.onBackPressed();
			break;
		default:
			break;
		}
	}
}

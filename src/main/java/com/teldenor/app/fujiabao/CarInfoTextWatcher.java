/*
 * Sets ShowCarInfoActivity.modified on the first change and never clears it.
 */
package com.teldenor.app.fujiabao;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any change to a watched field marks the car as modified, so finishing saves it.
 */
class CarInfoTextWatcher implements TextWatcher {
	final ShowCarInfoActivity activity;

	CarInfoTextWatcher(ShowCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Also runs for a programmatic setText, so filling the fields while the watcher is
		// attached marks the car modified.
		activity.modified = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

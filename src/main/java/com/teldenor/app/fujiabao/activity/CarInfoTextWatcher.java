/*
 * Sets the activity's shared hasChanges flag on every edit and never clears it, so once true it
 * stays true here.
 */
package com.teldenor.app.fujiabao.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any change to a watched field marks the car as changed, so finishing saves it.
 */
class CarInfoTextWatcher implements TextWatcher {
	final CarInfoActivity activity;

	CarInfoTextWatcher(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires for programmatic setText on a watched field as well as for typing, so filling
		// fields from code also marks the car changed.
		activity.hasChanges = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

/*
 * Toggles the activity's passwordEdit between plain and masked text and keeps the cursor at the
 * end. It reaches the field through the activity reference, so passwordEdit must be set before the
 * switch can fire.
 */
package com.teldenor.app.common;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

class ForgetPasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordVisibilityListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	

	public void onCheckedChanged(CompoundButton compoundButton,
			boolean visible) {
		// Visible shows plain text. Hidden adds the password variation, which masks the
		// characters.
		if (visible) {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type can move the cursor, so it is put back after the last character.
		CharSequence text = activity.passwordEdit.getText();
		// An EditText's text is normally an Editable, which is Spannable; otherwise the cursor
		// step is skipped.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

}

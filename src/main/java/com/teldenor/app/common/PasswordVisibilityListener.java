/*
 * Toggles registerActivity's password field between plain text and masked input when its checkbox
 * changes.
 */
package com.teldenor.app.common;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

/********
 * 显示密码监听
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    
    final registerActivity activity;

    PasswordVisibilityListener(registerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the characters; unchecked restores the text-password variation, which
        // masks them.
        if(isChecked){
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else{
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        CharSequence text = activity.passwordInput.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }
}

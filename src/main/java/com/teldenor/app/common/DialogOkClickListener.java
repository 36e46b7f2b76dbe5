/*
 * Handles taps on the dialog's ok button.
 */
package com.teldenor.app.common;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
	final CustomDialog owner;
	DialogOkClickListener(CustomDialog owner) {
		this.owner = owner;

	}
	
	@Override
	public void onClick(View v) {
		// As with cancel, a listener gets which 0 and owns dismissal; otherwise the tap just
		// dismisses.
		if(owner.positiveListener != null){
			owner.positiveListener.onClick(owner.dialog, 0);
		}else{
			owner.dismiss();
		}
	}
}

/*
 * Updates the register screen's code button on each countdown tick, using the seconds counter on
 * its CountdownTask.
 */
package com.teldenor.app.common;

import com.teldenor.app.fujiabao.R;

class RegisterCountdownRunnable implements Runnable {

	final CountdownTask owner;
	RegisterCountdownRunnable(CountdownTask owner) {
		this.owner = owner;
	}
	

	public void run() {
		// Counts down from the stored value showing each second on the button; at zero the button
		// is re-enabled and relabelled and the activity's timer cancelled.
		if (owner.secondsLeft <= 0){
			owner.secondsLeft = 120;
			owner.callback.activity.codeButton.setEnabled(true);
			owner.callback.activity.codeButton.setText(
					owner.callback.activity.getString(R.string.register_get_verification_code));
			owner.callback.activity.timer.cancel();
		} else {
			owner.callback.activity.codeButton.setText(
					owner.callback.activity.getString(R.string.register_count_down, owner.secondsLeft));
		}
		owner.secondsLeft--;
	}
}

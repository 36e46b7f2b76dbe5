/*
 * Updates the forgot-password send-code button once per tick, showing the seconds left and
 * restoring the button when the count runs out.
 */
package com.teldenor.app.common;

import com.teldenor.app.fujiabao.R;

class CountdownTick implements Runnable {

	final CountdownTimerTask task;
	CountdownTick(CountdownTimerTask task) {
		this.task = task;
	}
	

	public void run() {
		// While seconds remain, the button shows 120, 119 and so on down to 1; at zero the button
		// is re-enabled, relabelled and the timer cancelled.
		if (task.secondsLeft <= 0) {
			task.secondsLeft = 120;
			task.owner.activity.sendCodeButton.setEnabled(true);
			task.owner.activity.sendCodeButton.setText(task.owner.activity
					.getString(R.string.register_get_verification_code));
			task.owner.activity.countdownTimer.cancel();
		} else {
			task.owner.activity.sendCodeButton.setText(task.owner.activity.getString(
					R.string.register_count_down, task.secondsLeft));
		}
		task.secondsLeft--;
	}
	
}

/*
 * Holds a view so that running this later, for example through View.post or a Handler, turns its
 * clicks back on.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

// Makes the view clickable again
class ClickableResetRunnable implements Runnable {
	final UserinfoActivity activity;
	final View view;
	
	ClickableResetRunnable(UserinfoActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run()  { this.view.setClickable(true); }
}

/*
 * When run, puts the handler's player window into fullscreen by adding FLAG_FULLSCREEN. Adding it
 * a second time changes nothing.
 */
package com.zennora.icamera;

import android.view.WindowManager;

/**
 * Hides the status bar together with the player's controls.
 */
class HideStatusBarTask implements Runnable {
	final PlayerHandler handler;

	HideStatusBarTask(PlayerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.player.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}

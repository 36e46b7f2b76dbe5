/*
 * When run, clears FLAG_FULLSCREEN from the handler's player window, which undoes
 * HideStatusBarTask. Clearing an absent flag changes nothing.
 */
package com.zennora.icamera;

import android.view.WindowManager;

/**
 * Shows the status bar again together with the player's controls.
 */
class ShowStatusBarTask implements Runnable {
	final PlayerHandler handler;

	ShowStatusBarTask(PlayerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}

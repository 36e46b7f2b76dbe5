/*
 * Relays a numeric command to the fragment's camera controller, silently dropping it while no
 * controller exists.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.nightvision.CommandListener;

class CommandForwarder implements CommandListener {
	
	final NightVisionFragment fragment;
	
	CommandForwarder(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCommand(int command) {
		if (fragment.cameraController != null) {
			fragment.cameraController.sendCommand(command);
		}
	}
}

package com.teldenor.app.fujiabao;

/**
 * Despite its name, running this only stops the fragment's connection.
 */
class PreviewRefreshTask implements Runnable {
	
	final NightVisionFragment fragment;
	
	PreviewRefreshTask(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.stopConnection();
	}
}

/*
 * When the video surface reports a new bitmap, posts a SurfaceReadyTask on the fragment's handler,
 * so the state check runs on that handler's thread.
 */
package com.teldenor.app.fujiabao;

import com.teldenor.app.nightvision.SurfaceView;
import com.teldenor.app.nightvision.OnBitmapChangeListener;

class SurfaceReadyCallback implements OnBitmapChangeListener {

	final NightVisionFragment fragment;
	
	SurfaceReadyCallback(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onBitmapChange(SurfaceView surface) {
		fragment.handler.post(new SurfaceReadyTask(this));
	}

}

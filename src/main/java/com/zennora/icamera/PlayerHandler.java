package com.zennora.icamera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * what 1 updates progress, 11 calls pausePlayback, 12 calls play, 2 sets controlsHidden and hides
 * the controls, and 3 clears controlsHidden and shows them.
 */
class PlayerHandler extends Handler {
	final VideoPlayer player;

	PlayerHandler(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			player.curTimeView.post(new ProgressUpdater(this));
			break;
		case 11:// 暂停
			player.pausePlayback();
			break;
		case 12:// 继续
			player.play();
			break;
		case 2:
			player.controlsHidden = true;
			player.curTimeView.post(new HideStatusBarTask(this));
			player.topLayout.setVisibility(View.INVISIBLE);
			player.bottomLayout.setVisibility(View.INVISIBLE);
			break;
		case 3:
			player.controlsHidden = false;
			player.curTimeView.post(new ShowStatusBarTask(this));
			player.topLayout.setVisibility(View.VISIBLE);
			player.bottomLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}

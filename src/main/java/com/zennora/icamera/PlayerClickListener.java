package com.zennora.icamera;

import android.view.View;

import com.teldenor.app.fujiabao.R;

class PlayerClickListener implements View.OnClickListener {
	final VideoPlayer player;
	PlayerClickListener(VideoPlayer player){
		this.player = player;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cm215_videoplayer_state:
		case R.id.cm215_videoplayer_play_state:
			player.play();
			break;
		case R.id.cm215_videoplayer_pause_state:
			player.pausePlayback();
			break;
		// A tap on the video posts the show or the hide controls message, depending on controlsHidden.
		case R.id.playback_surfaceview: 
			if(player.controlsHidden){
				player.sendShowControlsMessage();
			}else{
				player.sendHideControlsMessage();
			}
			break;
		case R.id.cm215_videoplayer_back:
			// Set before the file is closed, because ProgressThread keeps reading frames until it
			// sees paused at the top of its next loop.
			player.paused = true;
			player.cameraOperation.iCameraCloseVoice();//关闭声音
			player.cameraOperation.iCameraCloseFile();//关闭文件
		    player.finish();  
			break;
		}
	}
}

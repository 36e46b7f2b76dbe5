/*
 * Runs the playback loop. The position is savedPosition plus the wall-clock seconds since the
 * thread began, so savedPosition 12 with 2500 ms elapsed gives 14.5. Each pass draws and plays
 * audio for that position, and posts what 1 when the whole second changes. The loop stops when
 * paused is set or the position reaches totalSeconds.
 */
package com.zennora.icamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.util.Date;

class ProgressThread extends Thread {
	final VideoPlayer player;

	ProgressThread(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		Date nowTime = new Date(System.currentTimeMillis());
		player.startOffset = nowTime.getTime();
		player.currentPosition = 0;
		player.playing = true;
		int lastUpdate = 0;
		while (!player.paused) {
			Date date = new Date(System.currentTimeMillis());
			player.endOffset = date.getTime();
			player.currentPosition = (player.savedPosition + (player.endOffset - player.startOffset) / 1000.0);
			int newTime = (int) player.currentPosition;
			if (newTime != lastUpdate) {
				lastUpdate = newTime;
				Message message = new Message();
				message.what = 1;
				player.handler.sendMessage(message);
			}

			if (player.currentPosition >= player.totalSeconds) {// 播放结束
				player.finishPlayback();
				break;
			}
			// No sleep separates passes, so the same second's frame and audio may be fetched and
			// drawn many times.
			byte[] videoBuffer = player.cameraOperation.iCameraGetOneSecond(player.currentPosition);
			Bitmap bitmap = BitmapFactory.decodeByteArray(videoBuffer, 0, videoBuffer.length);
			player.playbackView.drawFrame(bitmap);
			byte[] audiobuffer = player.cameraOperation.iCameraGetVoice(player.currentPosition);
			if (audiobuffer.length > 0) {
				player.cameraOperation.iCameraWriteData(audiobuffer);
			}
		}
	}
}

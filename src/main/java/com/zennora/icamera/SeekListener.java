/*
 * Ties the seek bar to the player's shared playing, paused and position fields for the length of
 * one drag, from touch down to release.
 */
package com.zennora.icamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.SeekBar;

/**
 * Seek bar steps are whole seconds (its max is totalSeconds). Dragging stops the progress thread,
 * shows the frame at the chosen second, and playback goes on from there on release.
 */
class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayer player;
	private boolean wasPlaying = false;

	SeekListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Only a player that is playing and not paused resumes on release. A player already paused
		// stays paused after the drag.
		wasPlaying = player.playing && !player.paused;
		player.paused = true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			player.savedPosition = progress;
			player.currentPosition = progress;
			// Frames are fetched only for user drags, so progress set from code never fetches a
			// frame.
			byte[] frame = player.cameraOperation.iCameraGetOneSecond(progress);
			// decodeByteArray returns null for bytes it cannot decode, and drawFrame then receives
			// that null.
			Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
			player.playbackView.drawFrame(bitmap);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (wasPlaying) {
			player.paused = false;
			player.startProgressThread();
		}
	}
}

/*
 * Runs on the UI thread to show the playback position as a seek bar value, an HH:mm:ss counter and
 * the recording's wall-clock time. For example, a position of 3725 s shows 01:02:05.
 */
package com.zennora.icamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ProgressUpdater implements Runnable {
   final PlayerHandler handler;
	ProgressUpdater(PlayerHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		int current = (int)handler.player.currentPosition;
		handler.player.seekBar.setProgress(current);
		int progressHour = current / 3600;
		int progressMinute = current / 60 % 60;
		int progressSecond = current % 60;
		String progressString = String.format("%02d:%02d:%02d", progressHour, progressMinute, progressSecond);
		handler.player.curTimeView.setText(progressString);// 更新显示的时间
		// fileTimeStamp is the recording's yyyyMMddHHmmss start; the clock shows it plus current
		// seconds.
		try {
			// An unparseable fileTimeStamp only prints the stack trace and leaves the clock text
			// as it was.
			Date start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
					.parse(handler.player.fileTimeStamp);
			handler.player.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault()).format(new Date(start.getTime() + current * 1000L)));// 更新显示的时间
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}

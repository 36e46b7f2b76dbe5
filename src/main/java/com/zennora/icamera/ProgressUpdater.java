package com.zennora.icamera;

class ProgressUpdater implements Runnable {
   final PlayerHandler handler;
	ProgressUpdater(PlayerHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		int current = (int)handler.player.currentPosition;
		handler.player.seekBar.setProgress(current);
		// E.g. 3725 seconds shows as 01:02:05.
		int progressHour = current / 3600;
		int progressMinute = current / 60 % 60;
		int progressSecond = current % 60;
		String progressString = String.format("%02d:%02d:%02d", progressHour, progressMinute, progressSecond);
		handler.player.curTimeView.setText(progressString);// 更新显示的时间
		// fileTimeStamp must parse as a long, or parseLong throws. It is added to seconds, so it
		// is taken in seconds.
		String start = Long.toString(current + Long.parseLong(handler.player.fileTimeStamp));
		handler.player.timeView.setText(handler.player.formatTimestamp(start));// 更新显示的时间
	}
}

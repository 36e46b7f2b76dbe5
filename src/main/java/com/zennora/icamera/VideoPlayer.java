/*
 * Plays back a recorded AVI through the native file reader in ICameraOperation. onCreate opens the
 * file, reads its total time and frame count, draws the opening frames and sets up the seek bar
 * and time labels. play, pause, pausePlayback and finishPlayback change the playing, paused and
 * resetPending flags and post numbered messages to PlayerHandler; reset starts a new
 * ProgressThread on every play. SeekListener and PlayerClickListener receive this activity and
 * work on the same fields. onBackPressed waits for the progress thread before closing the native
 * file and voice.
 */
package com.zennora.icamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldenor.app.fujiabao.R;
import com.teldenor.app.nightvision.SurfaceView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends Activity {
	SurfaceView playbackView = null;
	ICameraOperation cameraOperation = null;
	private TextView titleView = null;
	private ImageView backButton = null;
	TextView curTimeView = null;
	private TextView totalTimeView = null;
	SeekBar seekBar = null;
	private ImageView stateButton = null;
	private String videoPath = "";
	protected boolean playing = false;
	boolean paused = false;
	int totalSeconds = 0;
	
	private int totalFrames = 0;
	private double pausePosition = 0;
	double currentPosition = 0;
	/** The saved position. */
	protected double savedPosition = 0;
	/** The reset pending. */
	protected boolean resetPending = false;
	protected long startOffset = 0;
	protected long endOffset = 0;
	protected long playStartTime;
	protected long baseTime;
	
	/** Whether the controls are hidden. */
	protected boolean controlsHidden = false;

	/** The first open. */
	protected boolean firstOpen = true;

	/** The player thread. */
	protected Thread playerThread = null;
	protected Thread seekThread = null;
	RelativeLayout topLayout = null;
	RelativeLayout bottomLayout = null;
	TextView timeView;
	private String displayTime = "";
	String fileTimeStamp = "";

	/**
	 * Turns a yyyyMMddHHmmss stamp into yyyy-MM-dd HH:mm:ss for the time label; reset calls it
	 * with the stamp that formatFileTime stored.
	 */
	final String formatTimestamp(String timeStamp) {
		Date date = null;
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss", Locale.getDefault());
			date = sDateFormat.parse(timeStamp);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(date);
	}

	private void bindViews() {
		this.playbackView = (SurfaceView) this
				.findViewById(R.id.playback_surfaceview);
		this.titleView = (TextView) findViewById(R.id.cm215_videoplayer_title);
		this.backButton = (ImageView) findViewById(R.id.cm215_videoplayer_back);
		this.stateButton = (ImageView) findViewById(R.id.cm215_videoplayer_state);
		this.curTimeView = (TextView) findViewById(R.id.cm215_videoplayer_curtime);
		this.totalTimeView = (TextView) findViewById(R.id.cm215_videoplayer_totaltime);
		this.seekBar = (SeekBar) findViewById(R.id.cm215_videoplayer_seekbar);
		this.seekBar.setOnSeekBarChangeListener(new SeekListener(this));
		this.topLayout = (RelativeLayout) findViewById(R.id.cm215_videoplayer_top_layout);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.cm215_videoplayer_bottom_timebar_layout);
		this.backButton.setOnClickListener(clickListener);
		this.stateButton.setOnClickListener(clickListener);
		this.playbackView.setOnClickListener(clickListener);
		findViewById(R.id.cm215_videoplayer_play_state).setOnClickListener(
				clickListener);
		findViewById(R.id.cm215_videoplayer_pause_state).setOnClickListener(
				clickListener);
		this.timeView = (TextView) findViewById(R.id.tv_VideoPlayer_Time);
	}

	/**
	 * Takes the file name up to its first dot as the stamp and keeps it in fileTimeStamp for later
	 * resets. When videoPath is null it returns an empty string and leaves fileTimeStamp
	 * unchanged.
	 */
	private String formatFileTime() {
		String timeString = "";
		if (videoPath != null) {
			File inFile = new File(videoPath);
			String fileName = inFile.getName();
			fileTimeStamp = fileName.substring(0, fileName.indexOf("."));
			Date date = null;
			try {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss", Locale.getDefault());
				date = sDateFormat.parse(fileTimeStamp);
			
			} catch (ParseException e) {
				e.printStackTrace();
			}
			timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault()).format(date);
		}
		return timeString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on for as long as this window shows playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);
		this.cameraOperation = new ICameraOperation(this);
		// A thumbnail path is accepted because beginRecording gives the JPEG and the AVI the same
		// stamp and folder, so swapping the extension finds the video.
		videoPath = getIntent().getStringExtra("videoPath").replace(".jpg",
				".avi");
		File f = new File(videoPath);
		String fileName = f.getName();
		// The voice channel is opened before the file is opened and is closed after it in
		// onBackPressed.
		this.cameraOperation.iCameraOpenVoice();
		bindViews();

		cameraOperation.iCameraOpenFile(videoPath);
		this.displayTime = formatFileTime();

		timeView.setText(this.displayTime);

		// Cast to int drops the fraction, so a 12.9 s clip counts as 12; this becomes the seek bar
		// maximum, making each step one second.
		this.totalSeconds = (int) this.cameraOperation.iCameraGetTotalTime();
		this.totalFrames = this.cameraOperation.iCameraGetTotalFrame();
		Log.d(this.logTag, "this video total frame " + this.totalFrames);
		
		// With more than 3 frames, frame 0 and then frame 1 are decoded and drawn, giving a still
		// picture before play is pressed.
		if (this.cameraOperation.iCameraGetTotalFrame() > 3) {
			byte[] frames0 = this.cameraOperation.iCameraGetOneFrame(0);
			Bitmap bit = BitmapFactory.decodeByteArray(frames0, 0,
					frames0.length);
			this.playbackView.drawFrame(bit);
			byte[] frames1 = this.cameraOperation.iCameraGetOneFrame(1);
			Bitmap bit2 = BitmapFactory.decodeByteArray(frames1, 0,
					frames1.length);
			this.playbackView.drawFrame(bit2);
		}

		this.seekBar.setMax(this.totalSeconds);
		this.seekBar.setProgress(0);
		// Splits the seconds into hours, minutes and seconds; 3725 gives 3725/3600 = 1, 3725/60 %
		// 60 = 2 and 3725 % 60 = 5, shown as "/01:02:05".
		String t = String.format("/%02d:%02d:%02d", this.totalSeconds / 3600,
				this.totalSeconds / 60 % 60, this.totalSeconds % 60);
		this.totalTimeView.setText(t);
		this.curTimeView.setText("00:00:00");
		this.titleView.setText(fileName);
		// firstOpen is cleared once message 12 is posted, so the message goes out only on this
		// activity's first onCreate.
		if (firstOpen) {
			handler.sendEmptyMessage(12);
			firstOpen = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		int action = event.getAction();
		int actionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int actionCode = event.getAction();
		return true;
	}

	public void startProgressThread() {
		playerThread = new ProgressThread(this);
		playerThread.start();
	}
	
	/**
	 * Posting through handler lets any thread ask for the controls to change, while the work runs
	 * on the handler's looper.
	 */
	final void sendShowControlsMessage() {
		Message m = new Message();
		m.what = 3;
		handler.sendMessage(m);
	}

	final void sendHideControlsMessage() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	/**
	 * When both the time and the frame count are zero the file is treated as broken and a toast is
	 * shown instead. Otherwise reset runs before playStartTime is taken, and the play button is
	 * swapped for the pause button.
	 */
	final void play() {
		if (this.totalSeconds == 0 && this.totalFrames == 0) {
			Toast.makeText(this, "该视频已损坏，不能播放。", Toast.LENGTH_SHORT).show();
		} else {
			playing = true;
			paused = false;
			reset();
			playStartTime = System.currentTimeMillis();
			stateButton.setVisibility(View.GONE);
			pauseState = false;
			sendHideControlsMessage();
			findViewById(R.id.cm215_videoplayer_play_state).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.cm215_videoplayer_pause_state).setVisibility(
					View.VISIBLE);
		}

	}
	
	final void finishPlayback() {
		// resetPending makes the next play go through the reset branch, so playback starts again
		// from zero instead of the last position.
		this.resetPending = true;
		paused = true;
		playing = false;
		sendShowControlsMessage();
		Message m = new Message();
		m.what = 11;
		handler.sendMessage(m);
	}
	
	/**
	 * pause stores the position first; baseTime is then kept in resumeTime and the play button
	 * comes back.
	 */
	final void pausePlayback() {
		pause();
		paused = true;
		playing = false;
		resumeTime = baseTime;
		stateButton.setVisibility(View.VISIBLE);
		pauseState = true;
		findViewById(R.id.cm215_videoplayer_play_state).setVisibility(
				View.VISIBLE);
		findViewById(R.id.cm215_videoplayer_pause_state).setVisibility(
				View.INVISIBLE);
	}

	/**
	 * Pause.
	 */
	public void pause() {
		// The current position is copied into both pausePosition and savedPosition, so the next
		// play without a pending reset continues from here.
		pausePosition = currentPosition;
		Log.d(this.logTag, "pause time " + pausePosition);
		savedPosition = currentPosition;
		paused = true;
		playing = false;
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}

	/**
	 * Reset.
	 */
	public void reset() {
		// Positions and labels go back to zero only when resetPending is set; a plain resume keeps
		// savedPosition. In both cases a new progress thread is started.
		paused = false;
		if (resetPending) {
			resetPending = false;
			savedPosition = 0;
			currentPosition = 0;
			pausePosition = 0;
			seekBar.setProgress(0);
			curTimeView.setText("00:00:00");
			timeView.setText(formatTimestamp(fileTimeStamp));
		}
		startProgressThread();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// paused is set, and the progress thread has ended, before the native file and voice are
		// closed.
		paused = true;
		if (playerThread != null) {
			try {
				playerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The native file and voice are closed only after join returns, so the progress thread can
		// no longer read from them.
		this.cameraOperation.iCameraCloseFile();
		this.cameraOperation.iCameraCloseVoice();
		finish();
	}

	/**
	 * Created as a field, so it exists before onCreate sends message 12 and before the listeners
	 * can post to it.
	 */
	Handler handler = new PlayerHandler(this);
	protected String logTag = "VideoPlayer";

	private View.OnClickListener clickListener = new PlayerClickListener(this);

	/**
	 * Starts true to match the stopped state shown before the first play; play clears it and
	 * pausePlayback sets it again.
	 */
	protected boolean pauseState = true;

	private Timer timer = null;
	private TimerTask timerTask = null;
	private boolean debugFlag = false;
	protected long resumeTime = 0;

}

/*
 * Wraps the native camera library, whose methods cover live capture from a camera server, AVI
 * recording, and reading back a recorded file with its sound. Live capture runs on a CaptureTask
 * thread that reads the flags kept here. takePhoto, startRecording, stopRecording and stopCapture
 * change those flags from the caller's side, while a RecordWriterTask thread passes pendingData to
 * the recorder. setup must run before startCapture, because the capture and writer threads use the
 * view, handler and storage it stores.
 */
package com.zennora.icamera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.nightvision.SurfaceView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ICameraOperation {
	Handler handler;
	private Context context;
	String fileName;
	MediaStorage storage;

	private final String appName = "teldenor";

	/** Guards the native server start and stop calls. */
	Object lock = new Object();

	static {
		// Both libraries load when the class is first used, so the native methods below can be
		// called from any instance.
		System.loadLibrary("openal");
		System.loadLibrary("icamera");
	}

	public ICameraOperation(Context context) {
		this.context = context;
	}

	public native void iCameraOpenFile(String aviPath);

	public native byte[] iCameraGetVoice(double time);

	public native byte[] iCameraGetOneSecond(double time);

	public native int iCameraGetTotalFrame();

	public native double iCameraGetTotalTime();

	public native byte[] iCameraGetOneFrame(int index);

	public native byte[] iCameraGetFrame();

	public native int iCameraServerStart();

	public native void iCameraServerStop();

	public native void iCameraWriteData(byte[] data);

	public native void iCameraOpenVoice();

	public native void iCameraCloseVoice();

	public native void iCameraCloseFile();

	public native void iCameraRecSetParams(int width, int height, int fps);

	public native void iCameraRecStart(String path);

	public native void iCameraRecInsertData(byte[] data, int len);

	public native void iCameraRecStop();

	private Thread captureThread;
	boolean stopRequested = false;
	SurfaceView surfaceView;
	private boolean pausing = false;
	boolean savePhoto = false;
	boolean recording = false;
	boolean writing = false;
	boolean dataPending = false;
	byte[] pendingData = null;

	
	/**
	 * Hands the frame to the writer thread by reference. A newer frame replaces one that has not
	 * yet been written, so frames are dropped rather than queued when the writer, which polls
	 * every 20 ms, falls behind. Zero-length data leaves the pending state unchanged.
	 */
	final void setPendingData(byte[] data, int len) {
		if (data.length > 0) {
			dataPending = true;
			pendingData = data;
		}
	}
	
	private String aviName;
	/**
	 * The first recorded frame becomes a JPEG next to the AVI. Both files share one yyyyMMddHHmmss
	 * stamp under teldenor/Vidios/<stamp>/. VideoPlayer depends on that name match.
	 */
	final void beginRecording(byte[] data, int len) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		long ts = System.currentTimeMillis();
		String timestamp = sDateFormat.format(new Date(ts));
		fileName = timestamp + ".jpg";
		aviName = timestamp + ".avi";
		storage.saveFile("teldenor/Vidios/" + timestamp, fileName, data);
		
		String aviPath = storage.getRootPath() + "/teldenor/Vidios/" + timestamp + "/"
				+ aviName;
		Log.e("ICameraOperation", aviPath);
		// Taken after the thumbnail is saved; callers read it through getRecordStartTime.
		recordStartTime = System.currentTimeMillis();
		handler.sendEmptyMessage(0x10);
		// Parameters are set before iCameraRecStart opens the AVI, fixing every recording at
		// 640x480 and 15 fps.
		iCameraRecSetParams(640, 480, 15);

		iCameraRecStart(aviPath);

		// The writer thread keeps running while writing stays true; stopRecording and stopCapture
		// clear it to end that thread.
		Thread thread = new Thread(new RecordWriterTask(this));
		thread.start();
	}

	boolean firstFrame = true;

	public void startCapture() {
		// A second thread is started only when none exists or the last one has finished, so
		// repeated calls leave a single capture loop.
		if (captureThread == null || !captureThread.isAlive()) {
			Log.i("lzppp", "startCapture");
			captureThread = new Thread(new CaptureTask(this));
			captureThread.start();
			
		}
	}

	public void setup(SurfaceView surfaceView, Handler handler,
			MediaStorage storage) {
		this.surfaceView = surfaceView;
		this.handler = handler;
		this.storage = storage;
	}

	public void takePhoto() {
		// Only picks the file name and raises savePhoto; the capture thread saves the next decoded
		// frame under that name in the photos folder and then clears the flag. Space at or below
		// 10, in whatever units MediaStorage reports, posts message 0x12 instead.
		if (storage.getAvailableSpace() > 10) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			long ts = System.currentTimeMillis();
			String timestamp = sDateFormat.format(new Date(ts));
			fileName = timestamp + ".jpg";
			savePhoto = true;
		} else {
			handler.sendEmptyMessage(0x12);
		}
	}

	public void startRecording() {
		// Needs more than 50 units of free space. Only the flag is set here; the recording file is
		// opened by beginRecording when the capture thread handles its next frame.
		if (storage.getAvailableSpace() > 50) {
			recording = true;
		} else {
			handler.sendEmptyMessage(0x12);
		}
	}

	/**
	 * True from takePhoto until the capture thread has saved the next frame.
	 */
	public boolean isTakingPhoto() {
		return savePhoto;
	}

	public boolean isRecording() {
		return recording;
	}

	private long recordStartTime = 0;

	public long getRecordStartTime() {
		return recordStartTime;
	}

	public void stopRecording() {
		// Clearing writing lets the writer thread leave its loop and post its end message; the
		// native recorder is stopped straight away on the calling thread.
		writing = false;
		recording = false;
		iCameraRecStop();
	}

	public void stopCapture() {
		Log.i("lzppp", "stopCapture");
		// All per-frame flags are cleared before stopRequested so that the last pass of the
		// capture loop neither saves nor records.
		savePhoto = false;
		recording = false;
		writing = false;
		stopRequested = true;
		
		captureThread = null;
		
		// The server stop runs on its own thread, so the caller does not wait on lock while the
		// capture thread may be inside a start call.
		Thread thread= new Thread(new ServerStopTask(this));
		thread.start();
	}

}

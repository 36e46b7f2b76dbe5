/*
 * Callback that turns each msg.what into a change on NightVisionFragment. The change is one of:
 * the record timer, a toolbar mode, warning icons, the connection state, a static flag on
 * Applications, a log line, or shutting down. Because it touches views, the Handler it serves must
 * run on the main looper.
 */
package com.teldenor.app.fujiabao;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.util.ToastUtil;

class CameraMessageHandler implements Handler.Callback {
	
	final NightVisionFragment fragment;
	
	CameraMessageHandler(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			// Recording started: shows the elapsed time from the camera, then starts the timer
			// that keeps refreshing it.
			case 16:
				// The elapsed time is set before the text becomes visible, so the first value
				// shown comes from the camera's start time.
				fragment.updateElapsedTime(fragment.cameraOperation.getRecordStartTime());
				fragment.recordTimeText.setVisibility(View.VISIBLE);
				fragment.startRecordTimer();
				fragment.refreshRecordTime();
				fragment.mainToolBar.setFunctionMode(4);
				break;
	
			// Recording stopped: the timer stops before the time text is hidden.
			case 17:
				fragment.stopRecordTimer();
				fragment.recordTimeText.setVisibility(View.INVISIBLE);
				fragment.mainToolBar.setFunctionMode(5);
				break;
	
			// Shows a short toast that the storage card lacks space; the recording state is left
			// as it is.
			case 18:
				ToastUtil.show(fragment.getActivity(), "存储卡空间不足！", Toast.LENGTH_SHORT);
				break;
	
			// Only redraws the elapsed time text.
			case 19:
				fragment.refreshRecordTime();
				break;
	
			case 20:
				fragment.setConnectionState(2);
				break;
	
			// Cases 101 to 116 each only switch the toolbar to a fixed mode number and leave the
			// recording state alone.
			case 101:
				fragment.mainToolBar.setFunctionMode(2);
				break;
	
			case 102:
				fragment.mainToolBar.setFunctionMode(3);
				break;
	
			case 103:
				fragment.mainToolBar.setFunctionMode(203);
				break;
	
			case 104:
				fragment.mainToolBar.setFunctionMode(204);
				break;
	
			case 105:
				fragment.mainToolBar.setFunctionMode(201);
				break;
	
			case 106:
				fragment.mainToolBar.setFunctionMode(202);
				break;
	
			case 109:
				// Cases 109 and 110 are a pair that remove and add the same no-card warning icon.
				fragment.removeWarningIcon(R.drawable.night_vision_warning_no_tf_card);
				break;
	
			case 110:
				fragment.addWarningIcon(R.drawable.night_vision_warning_no_tf_card);
				break;
		
			case 115:
				fragment.mainToolBar.setFunctionMode(205);
				break;
			
			case 116:
				fragment.mainToolBar.setFunctionMode(206);
				break;
			case 1114:
				// These flags live on Applications, so code outside the fragment can see that a
				// format or a delete has begun.
				Applications.formatStarted = true;
				break;
	
			case 1144:
				Applications.deleteStarted = true;
				break;
				
			case 1155:
				// Cases 1155 and 1165 only write a log line.
				Log.e("nvdebug", "播放状态"+ "mPlayStatus");
				break;
				
			case 1165:
				Log.e("nvdebug", "播放暂停状态");
				break;	
				
			case 1174:
				// msg.obj must be non-null for this message.
				Applications.setAppVersion(msg.obj.toString());
				break;

			// Ends the activity and then the whole process.
			case 65535:
				fragment.getActivity().finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
				
			default:
				break;
	
		}
		// Returning true for every what, known or not, keeps the Handler's own handleMessage from
		// running.
		return true;
	}
}

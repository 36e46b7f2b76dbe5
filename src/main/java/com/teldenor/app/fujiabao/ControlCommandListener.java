/*
 * Dispatches action ids from the night-vision controls. Ids 6 and 7 show or hide the focus bar;
 * any other id is refused with a toast unless currentState is 2. Past that check, ids map to
 * camera operations, to fixed controller command codes, to switching other device, to opening
 * playback, or to swapping between portrait and landscape layouts.
 */
package com.teldenor.app.fujiabao;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.teldenor.app.nightvision.ActionListener;
import com.teldenor.app.nightvision.NightVisionPlayBackActivity;
import com.teldenor.util.ToastUtil;

class ControlCommandListener implements ActionListener {
	
	final NightVisionFragment fragment;
	
	ControlCommandListener(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCommand(int actionId) {
		
		// 6 and 7 toggle the focus bar; every other action needs a connected device
		if (actionId == 6) {
			fragment.rootView.findViewById(R.id.main_focus_bar).setVisibility(View.VISIBLE);
		} else if (actionId == 7) {
			fragment.rootView.findViewById(R.id.main_focus_bar).setVisibility(View.INVISIBLE);
		} else if (fragment.currentState != 2) {
			ToastUtil.show(fragment.getActivity(), "设备未连接！", Toast.LENGTH_SHORT);
			return;
		}

		// Ids 6 and 7 have no case here, so they stop after the visibility change, as do unknown
		// ids via default.
		switch (actionId) {
			case 1: {
				// Taking a photo and starting a recording both need a mounted SD card; without one
				// a toast is shown and nothing is sent.
				if (!fragment.isSdCardMounted()) {
					ToastUtil.show(fragment.getActivity(), "未发现存储卡！", Toast.LENGTH_SHORT);
					break;
				}
				
				// A tap while a photo is still being taken is ignored, so the shutter sound plays
				// once per capture.
				if (!fragment.cameraOperation.isTakingPhoto()) {
					fragment.shutterSoundPlayer.playShutter();
					fragment.cameraOperation.takePhoto();
				}
				break;
			}
			case 2: {
				// Ids 2 and 3, and 101 to 105, go straight to the controller as fixed codes, for
				// example id 2 sends 2003 and id 103 sends 2002.
				fragment.cameraController.sendCommand(2003);
				break;
			}
			case 3: {
				fragment.cameraController.sendCommand(2004);
				break;
			}
			case 4: {
				if (!fragment.isSdCardMounted()) {
					ToastUtil.show(fragment.getActivity(), "未发现存储卡！", Toast.LENGTH_SHORT);
					break;
				}
				fragment.cameraOperation.startRecording();
				break;
			}
			case 5: {
				fragment.cameraOperation.stopRecording();
				break;
			}
			case 9: {
				fragment.connectOtherDevice();
				break;
			}
			case 10: {
				
				// Both layout actions set keepRecording before requesting the new orientation.
				fragment.keepRecording = true;
				// Landscape hides the small view and viewLayout and shows the large playback,
				// shrink, connect-other and more layouts plus the back button.
				fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				fragment.smallSpreadVisionLayout.setVisibility(View.GONE);
				fragment.bigVisionPlaybackLayout.setVisibility(View.VISIBLE);
				fragment.bigShrinkVisionLayout.setVisibility(View.VISIBLE);
				fragment.visionConnectOtherLayout.setVisibility(View.VISIBLE);
				fragment.viewLayout.setVisibility(View.GONE);
				fragment.visionMoreLayout.setVisibility(View.VISIBLE);
				fragment.viewBackButton.setVisibility(View.VISIBLE);
				break;
			}
			case 11: {
				fragment.keepRecording = true;
				fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Portrait shows the small view and viewLayout again and hides the landscape-only
				// layouts.
				fragment.smallSpreadVisionLayout.setVisibility(View.VISIBLE);
				fragment.bigVisionPlaybackLayout.setVisibility(View.GONE);
				fragment.bigShrinkVisionLayout.setVisibility(View.GONE);
				fragment.visionConnectOtherLayout.setVisibility(View.GONE);
				fragment.viewLayout.setVisibility(View.VISIBLE);
				fragment.visionMoreLayout.setVisibility(View.GONE);
				break;
			}
			case 12: {
				// Opens the playback screen through the fragment's own start helper.
				fragment.startActivityTo(fragment.getActivity(), NightVisionPlayBackActivity.class);
				break;
			}
			case 101: 
				fragment.cameraController.sendCommand(2006);
				break;
			case 102: 
				fragment.cameraController.sendCommand(2005);
				break;
			case 103: 
				fragment.cameraController.sendCommand(2002);
				break;
			case 104: 
				fragment.cameraController.sendCommand(2008);
				break; 
	        case 105: 
				fragment.cameraController.sendCommand(2007);
				break;  
			default:
				break;
		}
	}
}

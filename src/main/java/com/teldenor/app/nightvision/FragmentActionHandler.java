/*
 * Carries out the fragment's UI actions. Actions 6 and 7 only show or hide the main focus bar.
 * Every other action first needs fragment.state to equal 2; if it does not, the handler shows a
 * toast and stops. After that, the action either runs a fragment operation (photo, recording, full
 * screen, playback, device search) or is sent to cameraDevice as a different device command.
 */
package com.teldenor.app.nightvision;

import android.view.View;
import android.widget.Toast;

import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;

class FragmentActionHandler implements ActionListener {
    final NightVisionFragment fragment;

    FragmentActionHandler(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommand(int action) {
        //显示或者隐藏主工具条
        if (action == 6) {
            fragment.rootView.findViewById(R.id.main_focus_bar).setVisibility(View.VISIBLE);
        } else if (action == 7) {
            fragment.rootView.findViewById(R.id.main_focus_bar).setVisibility(View.INVISIBLE);
        } else if (fragment.state != 2) {
            ToastUtil.show(fragment.getActivity(), "设备未连接！", Toast.LENGTH_SHORT);
            return;
        }

        // Actions 6 and 7 reach this switch but match no case, so they do nothing more.
        switch (action) {
            case 1:
                if (!fragment.hasExternalStorage()) {
                    ToastUtil.show(fragment.getActivity(), "未发现存储卡！", Toast.LENGTH_SHORT);
                    return;
                }
                // A photo is skipped while one is already being taken, so the shutter sound plays
                // once per capture.
                if (!fragment.cameraOperation.isTakingPhoto()) {
                    fragment.shutterSoundPlayer.playShutter();
                    fragment.cameraOperation.takePhoto();
                }
                break;
            case 4:
                if (!fragment.hasExternalStorage()) {
                    ToastUtil.show(fragment.getActivity(), "未发现存储卡！", Toast.LENGTH_SHORT);
                    return;
                }
                fragment.cameraOperation.startRecording();
                break;
            // Stopping a recording has no storage check, so it can end even after the card has
            // gone.
            case 5:
                fragment.cameraOperation.stopRecording();
                break;
            case 10:
                //进入全屏
                fragment.skipPause = true;
                fragment.startPage(fragment.getActivity(), NightVisionActivity.class);
                break;
            case 11:
                //退出全屏
                fragment.skipPause = true;
                fragment.getActivity().finish();
                break;
            case 12:
                //进入回放
                fragment.startPage(fragment.getActivity(), NightVisionPlayBackActivity.class);
                break;
            case 9:
                //搜索设备
                fragment.searchDevices();
                break;
            // UI action codes map to device commands this way: 2→2003, 3→2004, 102→2005, 101→2006,
            // 103→2002, 104→2008, 105→2007.
            case 2:
                //夜视/白昼
                fragment.cameraDevice.sendCommand(2003);
                break;
            case 3:
                fragment.cameraDevice.sendCommand(2004);
                break;
            case 102:
                fragment.cameraDevice.sendCommand(2005);
                break;
            case 101:
                fragment.cameraDevice.sendCommand(2006);
                break;
            case 103:
                fragment.cameraDevice.sendCommand(2002);
                break;
            case 104:
                fragment.cameraDevice.sendCommand(2008);
                break;
            case 105:
                fragment.cameraDevice.sendCommand(2007);
                break;
        }
    }
}

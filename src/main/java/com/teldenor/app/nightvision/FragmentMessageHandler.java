/*
 * Callback behind the fragment's Handler that maps message codes to fragment updates: record timer
 * and text, toolbar modes, warning icons, flags and the firmware version stored in Applications,
 * and process exit. It returns true for every message, including unknown codes, so the Handler's
 * own handleMessage is never reached.
 */
package com.teldenor.app.nightvision;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;

/**
 * 夜视仪主页界面消息处理类
 */
class FragmentMessageHandler implements Handler.Callback {

    //核心页面Fragment
    final NightVisionFragment fragment;

    FragmentMessageHandler(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                //开始录像
                fragment.updateRecordTime(fragment.cameraOperation.getRecordStartTime());
                fragment.recordTimeText.setVisibility(View.VISIBLE);
                fragment.startRecordTimer();
                fragment.tickRecordTime();
                fragment.toolBar.setFunctionMode(4);
                break;
            case 17:
                //停止录像
                fragment.resetRecordTimer();
                fragment.recordTimeText.setVisibility(View.INVISIBLE);
                fragment.toolBar.setFunctionMode(5);
                break;
            case 18:
                //存储卡空间不足
                ToastUtil.show(fragment.getActivity(), "存储卡空间不足！", Toast.LENGTH_SHORT);
                break;
            case 19:
                //录像计时
                fragment.tickRecordTime();
                break;
            case 20:
                // Same switch as BitmapRefreshTask, but without its check for an existing state 2.
                fragment.switchState(2);
                break;
            // Message codes map to toolbar modes with different numbers, for example 103 gives
            // mode 203 and 115 gives mode 205.
            case 101:
                fragment.toolBar.setFunctionMode(2);
                break;
            case 102:
                fragment.toolBar.setFunctionMode(3);
                break;
            case 103:
                fragment.toolBar.setFunctionMode(203);
                break;
            case 104:
                fragment.toolBar.setFunctionMode(204);
                break;
            case 105:
                fragment.toolBar.setFunctionMode(201);
                break;
            case 106:
                fragment.toolBar.setFunctionMode(202);
                break;
            case 109:
                //移除无TF卡警告图标
                fragment.removeWarningIcon(R.drawable.night_vision_warning_no_tf_card);
                break;
            case 110:
                //显示无TF卡警告图标
                fragment.addWarningIcon(R.drawable.night_vision_warning_no_tf_card);
                break;
            case 115:
                fragment.toolBar.setFunctionMode(205);
                break;
            case 116:
                fragment.toolBar.setFunctionMode(206);
                break;
            case 1114:
                // This handler only sets formatStarted and deleteStarted; it never clears them.
                Applications.formatStarted = true;
                break;
            case 1144:
                Applications.deleteStarted = true;
                break;
            case 1165:
                //暂停播放
                Log.e("devlog", "播放暂停状态");
                break;
            case 1155:
                //播放中
                Log.e("devlog", "播放状态mPlayStatus");
                break;
            case 1174:
                //更新设备固件版本号
                Applications.setAppVersion(msg.obj.toString());
                break;
            case 65535:
                //退出APP
                fragment.getActivity().finish();
                Process.killProcess(Process.myPid());
                break;
        }
        return true;
    }

}

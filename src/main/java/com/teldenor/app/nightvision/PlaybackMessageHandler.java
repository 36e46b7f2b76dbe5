/*
 * Main-thread callback for the playback screen's device messages. Most codes are only logged. A
 * few codes set the activity state (110→2, 1165→3, 1155→4), set global flags on Applications,
 * store the firmware version, or start playback on 1135.
 */
package com.teldenor.app.nightvision;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.teldenor.app.common.Applications;

class PlaybackMessageHandler implements Handler.Callback {
    final NightVisionPlayBackActivity activity;

    PlaybackMessageHandler(NightVisionPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes with no case here fall through the switch untouched and are still reported as
        // handled.
        switch (msg.what) {
            case 20:
                Log.i("lzpppp", "HAS_GET_STREAM");
                break;
            case 19:
                Log.i("lzpppp", "UPDATE_RECORDTIME");
                break;
            case 18:
                Log.i("lzpppp", "SDCARD_FULL");
                break;
            case 16:
                Log.i("lzpppp", "RECORD_START");
                break;
            case 17:
                Log.i("lzpppp", "RECORD_STOP");
                break;
            case 123:
                Log.i("lzpppp", "RECV_LANE_DEPARTURE_WARNING_ON");
                break;
            case 124:
                Log.i("lzpppp", "RECV_LANE_DEPARTURE_WARNING_OFF");
                break;
            case 115:
                Log.i("lzpppp", "RECV_ROAD_WARN_ON");
                break;
            case 116:
                Log.i("lzpppp", "RECV_ROAD_WARN_OFF");
                break;
            case 120:
                Log.i("lzpppp", "RECV_PEDESTRIAN_WARNING_ON");
                break;
            case 121:
                Log.i("lzpppp", "RECV_PEDESTRIAN_WARNING_OFF");
                break;
            case 107:
                Log.i("lzpppp", "RECV_RECORD_ON");
                break;
            case 108:
                Log.i("lzpppp", "RECV_RECORD_OFF");
                break;
            case 103:
                Log.i("lzpppp", "RECV_FOG_ON");
                break;
            case 104:
                Log.i("lzpppp", "RECV_FOG_OFF");
                break;
            case 105:
                Log.i("lzpppp", "RECV_GLARE_ON");
                break;
            case 106:
                Log.i("lzpppp", "RECV_GLARE_OFF");
                break;
            case 110:
                Log.i("lzpppp", "RECV_NO_TFCARD");
                // A missing TF card is the only device event here that puts the activity into
                // state 2.
                activity.setState(2);
                break;
            case 66:
                Log.i("lzpppp", "RECV_BUTTON_CHECK_ERR");
                break;
            case 109:
                Log.i("lzpppp", "RECV_TFCARD_NORMAL");
                break;
            case 68:
                Log.i("lzpppp", "RECV_BUTTON_UNKNOW_ERR");
                break;
            case 65:
                Log.i("lzpppp", "RECV_BUTTON_OK");
                break;
            case 101:
                // 101 clears isNightSight and 102 sets it. These are the only two codes here
                // that touch that flag.
                Applications.isNightSight = false;
                Log.i("lzpppp", "RECV_DAY");
                break;
            case 102:
                Applications.isNightSight = true;
                Log.i("lzpppp", "isNightSight");
                break;

            case 128:
                Log.i("lzpppp", "RECV_NAVIGATION_MODE_ON");
                break;
            case 129:
                Log.i("lzpppp", "RECV_NAVIGATION_MODE_OFF");
                break;

            case 1114:
                // formatStarted is only ever set here, never cleared.
                Applications.formatStarted = true;
                Log.i("lzpppp", "RECV_HAND_SDCARD_START");
                break;
            case 1124:
                Log.i("lzpppp", "RECV_HAND_SDCARD_END");
                break;
            case 1134:
                Log.i("lzpppp", "RECV_HAND_SDCARD_FAIL");
                break;
            case 1135:
                Log.i("lzpppp", "RECV_HAND_NIGHT_VISION");
                // Playback starts only when the device sends 1135, not when the activity opens.
                activity.startPlayback();
                break;
            case 1144:
                // deleteStarted is set on 1144 and never reset by this handler.
                Applications.deleteStarted = true;
                Log.i("lzpppp", "RECV_HAND_DELETE_START");
                break;
            case 1154:
                Log.i("lzpppp", "RECV_HAND_DELETE_END");
                break;
            case 1164:
                Log.i("lzpppp", "RECV_HAND_DELETE_FAIL");
                break;
            case 1145:
                Log.i("lzpppp", "RECV_HAND_MENU_STATE");
                break;
            case 1155:
                Log.i("lzpppp", "RECV_HAND_PLAY_STATE");
                // Play (1155) and pause (1165) map to activity states 4 and 3, so the screen
                // follows the device's reported play state.
                activity.setState(4);
                break;
            case 1165:// 视频暂停
                Log.i("lzpppp", "RECV_HAND_PLAY_PAUSE_STATE");
                activity.setState(3);
                break;
            case 1174:
                Log.i("lzpppp", "RECV_HAND_VERSION");
                // msg.obj must be non-null, because toString on null would throw. The version is
                // stored before showFirmwareVersion runs so that call can read it.
                Applications.setAppVersion(msg.obj.toString());
                activity.showFirmwareVersion();
                break;
            case 1184:
                Log.i("lzpppp", "RECV_HAND_ROAD_WARN");
                break;
        }

        // Returning true marks every message as consumed, including unknown codes.
        return true;
    }
}

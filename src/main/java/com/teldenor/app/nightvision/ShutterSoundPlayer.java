/*
 * Plays the shutter sound from a single MediaPlayer that is created once and reused for every
 * shot.
 */
package com.teldenor.app.nightvision;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.teldenor.app.fujiabao.R;

public class ShutterSoundPlayer {
    private final String tag = "Media";
    private MediaPlayer player = null;

    public ShutterSoundPlayer(Context context) {
        player = MediaPlayer.create(context, R.raw.shutter);
    }

    public void playShutter() {
        try {
            // 播放前的前奏
            if (player != null)
                player.stop();
            player.prepare();
            player.start();
            Log.e(tag, "media play shutter!");
        } catch (Exception e) {
            Log.e(tag, "music error");
            e.printStackTrace();
        }

    }


}

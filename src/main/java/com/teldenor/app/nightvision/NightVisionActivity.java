/*
 * An activity that only sets the night-vision layout as its content, with no state or handlers of
 * its own.
 */
package com.teldenor.app.nightvision;

import android.app.Activity;
import android.os.Bundle;

import com.teldenor.app.fujiabao.R;

public class NightVisionActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_night_vision);
    }

}

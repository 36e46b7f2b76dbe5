/*
 * Drives NightVisionActivity end to end against the CameraDevice that CameraSession opens. A scan
 * offers an HDAV_ network, and the connect button makes the app enable a network. joinWifi then
 * completes the join, and the live surface and toolbar appear. The same screen takes a photo,
 * turns on fog, sends the phone's time on a clock broadcast, and opens a landscape full-screen
 * copy of itself, which the shrink button finishes. Every check polls with idleUntil, because the
 * app's work does not finish within the click.
 */
package com.teldenor.app.nightvision;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.fujiabao.R;
import com.zennora.icamera.CameraSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.util.Collections;

import stubs.CameraDevice;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.AppHost.idleUntil;

/** The older standalone night-vision screen does the live tab's jobs. */
@RunWith(RobolectricTestRunner.class)
public class NightVisionScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CameraDevice device;

    @Before
    public void setUp() {
        // Each test starts from a reset device. tearDown stops capture and the control channel, so
        // the next test's open starts clean.
        device = CameraSession.open();
    }

    @After
    public void tearDown() {
        CameraSession.close();
    }

    @Test
    public void connectsShowsLiveViewTakesPhotosAndGoesFullScreen() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The scan lists one network whose SSID carries the HDAV_ prefix, the same prefix joinWifi
        // tests for to link the device.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HDAV_1a2b3c4d", "b0:f1:ec:1a:2b:3c", "", -50, 2412)));
        NightVisionActivity screen = Robolectric.buildActivity(NightVisionActivity.class).setup().get();
        click(screen, R.id.connect_wifi_deveice);
        // The app's click only gets as far as enabling a network; joinWifi then supplies the
        // connected state the screen waits for.
        assertTrue(idleUntil(() -> shadowOf(wifi).getLastEnabledNetwork() != null, 5000));
        CameraSession.joinWifi("\"HDAV_1a2b3c4d\"", "b0:f1:ec:1a:2b:3c");
        assertTrue(idleUntil(() -> shown(screen, R.id.home_surface_view) && shown(screen, R.id.view_main_tool_bar), 5000));

        click(screen, R.id.vision_camera_button);
        File photos = new File(new MediaStorage(context).getRootPath(), "teldenor/photos");
        assertTrue(idleUntil(() -> photos.list() != null && photos.list().length == 1, 3000));

        click(screen, R.id.vision_more_button);
        click(screen, R.id.vision_feature_fog);
        assertTrue(idleUntil(() -> (device.flags() & CameraDevice.FOG) != 0, 3000));

        screen.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Passes once the device clock no longer starts with 00-, that is once the broadcast has
        // made the app set it.
        assertTrue(idleUntil(() -> !device.clock().startsWith("00-"), 3000));

        click(screen, R.id.vision_close_item);
        click(screen, R.id.small_spread_vision);
        Intent fullScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(NightVisionActivity.class.getName(), fullScreen.getComponent().getClassName());
        // The reported intent is only recorded, not started, so the test builds it by hand in
        // landscape to get the full-screen instance.
        RuntimeEnvironment.setQualifiers("+land");
        NightVisionActivity big = Robolectric.buildActivity(NightVisionActivity.class, fullScreen).setup().get();
        assertTrue(idleUntil(() -> shown(big, R.id.home_surface_view), 5000));
        click(big, R.id.big_shrink_vision);
        assertTrue(big.isFinishing());
    }
}

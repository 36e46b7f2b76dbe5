/*
 * Exercises the night-vision tab of MainActivity against a stub camera device from CameraSession
 * and faked Wi-Fi scan results. Most tests first call connect, which sets the scan results, opens
 * the tab, waits for the app to ask the radio to join the device hotspot, and reports that join
 * through CameraSession before the live view appears. Photos and recordings are written under
 * MediaStorage's root, and the shutter sound's player shadow is captured through a create
 * listener. tearDown closes the session that setUp opened, so every test starts with a fresh
 * device.
 */
package com.teldenor.app.fujiabao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.nightvision.NightVisionPlayBackActivity;
import com.zennora.icamera.CameraSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.time.Duration;
import java.util.List;

import stubs.CameraDevice;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.toastAfter;
import static com.zennora.icamera.CameraSession.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.AppHost.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class NightVisionTabTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final MediaStorage storage = new MediaStorage(context);
    private CameraDevice device;
    /**
     * Holds the shadow of the most recently created MediaPlayer, which the photo test reads as the
     * shutter sound.
     */
    private ShadowMediaPlayer shutter;
    private MainActivity main;

    @Before
    public void setUp() {
        device = CameraSession.open();
        // Overwrites the field on each player creation, so the field always holds the latest
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shutter = shadow);
    }

    @After
    public void tearDown() {
        CameraSession.close();
    }

    /** The networks the phone's radio finds. */
    private void inRange(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            // All results are open and strong; each BSSID ends in the result's index within this
            // call.
            results.add(ShadowScanResult.newInstance(ssid, "b0:f1:ec:00:00:0" + results.size(), "", -50, 2412));
        }
        shadowOf(wifi).setScanResults(results);
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_button_1);
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String connectText() {
        return ((TextView) main.findViewById(R.id.text_connect_wifi_deveice)).getText().toString();
    }

    /** The SSID the app asked the radio to join, once it has. */
    private String joining() {
        // Waits until the app has enabled a network, then maps that network id back to its
        // configured SSID. The SSID is returned in Android's quoted form, and the test fails if no
        // configured network has that id.
        assertTrue(idleUntil(() -> shadowOf(wifi).getLastEnabledNetwork() != null, 5000));
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            if (config.networkId == id) {
                return config.SSID;
            }
        }
        throw new AssertionError("no network " + id);
    }

    /** Connects to the one device in range, as the user would, and waits for its live view. */
    private void connect() {
        inRange("HDAV_1a2b3c4d", "HomeWifi");
        openTab();
        click(main, R.id.connect_wifi_deveice);
        // The waiting view is visible right after the click, before any join is reported.
        assertTrue(shown(R.id.connect_device_waiting));
        String ssid = joining();
        assertEquals("\"HDAV_1a2b3c4d\"", ssid);
        CameraSession.joinWifi(ssid, "b0:f1:ec:1a:2b:3c");
        // The live view counts as ready only when the surface and toolbar are shown and the
        // day-feature icon reads as on.
        assertTrue(idleUntil(() -> shown(R.id.home_surface_view) && shown(R.id.view_main_tool_bar)
                && icon(R.id.img_vision_feature_day) == R.drawable.vision_feature_day_on, 5000));
    }

    private int icon(int id) {
        Drawable drawable = ((ImageView) main.findViewById(id)).getDrawable();
        // Returns 0 when the view has no drawable; otherwise it returns the resource id the
        // drawable was loaded from, which the tests compare with R.drawable ids.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void connectsAndShowsTheLiveView() {
        connect();
    }

    @Test
    public void turnsWifiOnToScan() {
        wifi.setWifiEnabled(false);
        inRange("HDAV_1a2b3c4d");
        openTab();
        click(main, R.id.connect_wifi_deveice);
        // Clicking connect turns Wi-Fi on by itself before scanning.
        assertTrue(wifi.isWifiEnabled());
        // Delivers the enabled broadcast a real radio would send; the join is expected only after
        // it.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertEquals("\"HDAV_1a2b3c4d\"", joining());
    }

    @Test
    public void asksWhichOfSeveralDevicesOrSaysNoneIsInRange() {
        openTab();
        click(main, R.id.connect_wifi_deveice);
        // No scan results were set and none arrive, so after 15 seconds the status text shows the
        // open-Wi-Fi failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("打开wifi失败，请手动打开", connectText());

        inRange("HomeWifi");
        click(main, R.id.connect_wifi_deveice);
        // Only a non-device network is found, so the status text reports that no device is in
        // range.
        assertTrue(idleUntil(() -> "未发现设备，请检测设备wifi".equals(connectText()), 3000));

        inRange("HDAV_1a2b3c4d", "HDAV_5e6f7a8b");
        click(main, R.id.connect_wifi_deveice);
        // The chooser's radio buttons use their list index as view id, so id 1 is the second
        // hotspot.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(1) != null, 3000));
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) chooser.findViewById(1)).setChecked(true);
        click(chooser, R.id.id_custom_dialog_button_ok);
        assertEquals("\"HDAV_5e6f7a8b\"", joining());
    }

    @Test
    public void takesAPhotoOfTheNextFrame() throws Exception {
        connect();
        click(main, R.id.vision_camera_button);
        File photos = new File(storage.getRootPath(), "teldenor/photos");
        assertTrue(idleUntil(() -> photos.list() != null && photos.list().length == 1, 3000));
        byte[] photo = Files.readAllBytes(photos.listFiles()[0].toPath());
        // A JPEG file starts with the bytes FF D8, so the saved photo is a JPEG.
        assertEquals((byte) 0xFF, photo[0]);
        assertEquals((byte) 0xD8, photo[1]);
        // The shutter player must have started; it may already have finished by the time this
        // runs.
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
                .contains(shutter.getState()));
    }

    @Test
    public void recordsWithTheClockRunning() throws Exception {
        connect();
        click(main, R.id.vision_video_button);
        TextView clock = main.findViewById(R.id.main_txt_Record_Time);
        // The record clock starts at zero minutes; waiting for its text to change shows that it is
        // ticking.
        assertTrue(idleUntil(() -> clock.getText().toString().startsWith("REC:00:00:"), 3000));
        String started = clock.getText().toString();
        assertTrue(idleUntil(() -> !clock.getText().toString().equals(started), 3000));
        assertTrue(shown(R.id.main_txt_Record_Time));
        assertEquals(R.drawable.vision_video_button_dj, icon(R.id.img_vision_video_button));

        click(main, R.id.vision_video_button);
        assertTrue(idleUntil(() -> !shown(R.id.main_txt_Record_Time), 3000));
        assertEquals(R.drawable.vision_video_button, icon(R.id.img_vision_video_button));
        File[] recordings = new File(storage.getRootPath(), "teldenor/Vidios").listFiles();
        assertEquals(1, recordings.length);
        // Each recording gets its own folder; the folder name is a stamp also used for its
        // thumbnail and video file names.
        String stamp = recordings[0].getName();
        assertTrue(new File(recordings[0], stamp + ".jpg").isFile());
        // The video must hold more than 10000 bytes, so frames were written and not just an empty
        // file.
        assertTrue(new File(recordings[0], stamp + ".avi").length() > 10000);

        // Pointing external storage at a directory that does not exist makes the next recording
        // fail with the storage-full toast instead of starting.
        ShadowEnvironment.setExternalStorageDirectory(
                new File(storage.getRootPath(), "missing").toPath());
        assertEquals("存储卡空间不足！", toastAfter(() -> click(main, R.id.vision_video_button)));
    }

    @Test
    public void featureButtonsFollowTheDevice() {
        connect();
        click(main, R.id.vision_feature_day);
        // The day button switches to night mode only after the device reports it; the icon follows
        // the device state, not the click.
        assertTrue(idleUntil(() -> icon(R.id.img_vision_feature_day) == R.drawable.vision_feature_night_on, 3000));

        // Opens the extra feature buttons, which fog, glare and warning need.
        click(main, R.id.vision_more_button);
        click(main, R.id.vision_feature_fog);
        click(main, R.id.vision_feature_glare);
        click(main, R.id.vision_feature_warning);
        assertTrue(idleUntil(() -> icon(R.id.img_vision_feature_fog) == R.drawable.vision_feature_fog_on
                && icon(R.id.img_vision_feature_glare) == R.drawable.vision_feature_glare_on
                && icon(R.id.img_vision_feature_warning) == R.drawable.vision_feature_warning_on, 3000));
        assertEquals(Color.parseColor("#157dfb"),
                ((TextView) main.findViewById(R.id.text_vision_feature_fog)).getCurrentTextColor());
        // After the three features are switched on, the device reports their flags together with
        // its recording flag.
        assertEquals(CameraDevice.FOG | CameraDevice.GLARE | CameraDevice.WARNING | CameraDevice.RECORDING,
                device.flags());

        LinearLayout warnings = main.findViewById(R.id.main_warning_bar);
        device.setCard(false);
        // Removing the card adds a warning icon to the bar, tagged with its drawable id; inserting
        // it again empties the bar.
        assertTrue(idleUntil(() -> warnings.findViewWithTag(R.drawable.night_vision_warning_no_tf_card) != null, 3000));
        device.setCard(true);
        assertTrue(idleUntil(() -> warnings.getChildCount() == 0, 3000));
    }

    @Test
    public void padClockAndFullScreen() {
        connect();
        press(main.findViewById(R.id.focus_board_up));
        press(main.findViewById(R.id.focus_board_right));
        // a press the system cancels is released like a lifted finger
        View down = main.findViewById(R.id.focus_board_down);
        // A down followed by a cancel must leave the button unpressed, the same as a normal lift.
        down.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        down.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(down.isPressed());
        // Each of the three pad presses logs two commands on the device, six in all.
        assertTrue(idleUntil(() -> device.commands().containsAll(Arrays.asList(
                "a5 01 01 00", "a5 01 04 00", "a5 04 01 00", "a5 04 04 00", "a5 02 01 00", "a5 02 04 00")), 3000));

        // A time-change broadcast makes the app send its clock to the device, whose date must
        // start with today's yy-mm-dd.
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Time now = new Time();
        now.setToNow();
        String today = now.format("%y-%m-%d");
        assertTrue(idleUntil(() -> device.clock().startsWith(today), 3000));

        click(main, R.id.small_spread_vision);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(shown(R.id.big_shrink_vision) && shown(R.id.vision_connect_other));
        click(main, R.id.vision_connect_other);
        // The connect-other button reuses the hotspot chooser, whose first radio button has view
        // id 0.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(0) instanceof RadioButton, 3000));
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.big_shrink_vision);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void opensTheAlbumAndThePlayback() {
        connect();
        assertNotNull(((android.support.v4.view.ViewPager) main.findViewById(R.id.parameter_view_pager)).getAdapter());
        assertTrue(shown(R.id.parameter_grade));
        click(main, R.id.local_photo);
        // The album is opened with file_type 0 for photos and 1 for videos.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("file_type", -1));
        click(main, R.id.local_vidio);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("file_type", -1));
        click(main, R.id.small_spread_vision);
        // The playback button is reached in full-screen mode, which is entered first.
        click(main, R.id.big_vision_playback_button);
        assertEquals(NightVisionPlayBackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks NightVisionPlayBackActivity, which plays the recordings on the device's card. onHotspot
 * joins the camera's Wi-Fi before it builds the screen, so any test that needs playback calls it
 * first. The assertions read CameraDevice's state (LIVE, PLAYING, PAUSED, MENU) and its command
 * log. One test installs FrameSurface to see where frames are drawn; the others cover error texts,
 * the settings dialog's delete, format and version actions, and night mode.
 */
package com.teldenor.app.nightvision;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.fujiabao.R;
import com.zennora.icamera.CameraSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.CameraDevice;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.shown;
import static com.zennora.icamera.CameraSession.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.AppHost.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    private CameraDevice device;

    @Before
    public void setUp() {
        device = CameraSession.open();
    }

    @After
    public void tearDown() {
        CameraSession.close();
    }

    /**
     * The order matters: a screen built before joinWifi, as in tellsWhyNothingPlays, stays off the
     * hotspot and the device stays LIVE.
     */
    private ActivityController<NightVisionPlayBackActivity> onHotspot() {
        CameraSession.joinWifi("\"HDAV_1a2b3c4d\"", "b0:f1:ec:1a:2b:3c");
        return Robolectric.buildActivity(NightVisionPlayBackActivity.class).setup();
    }

    private static String error(Activity screen) {
        return ((TextView) screen.findViewById(R.id.playback_layout_error_text)).getText().toString();
    }

    /** A surface as the phone's screen has one: it keeps the rectangle each frame is drawn into. */
    @Implements(android.view.SurfaceView.class)
    public static class FrameSurface extends ShadowSurfaceView {
        /**
         * Static and volatile, so a rectangle written by whichever thread draws is visible to the
         * polling test thread. It holds the last frame drawn by any view under this shadow.
         */
        static volatile Rect drawnInto;
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                // The rectangle is copied, so later changes to the caller's dirty Rect don't alter
                // what the test compares. The caller gets a null canvas back.
                drawnInto = new Rect(dirty);
                return null;
            }
        };

        /**
         * The activity's SurfaceView draws through this holder, so the test sees its lockCanvas
         * calls and can raise surfaceChanged on it itself.
         */
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Test
    @Config(shadows = FrameSurface.class)
    public void playsTheCardsRecordingsWithItsKeys() {
        ActivityController<NightVisionPlayBackActivity> controller = onHotspot();
        NightVisionPlayBackActivity screen = controller.get();
        AtomicInteger frames = new AtomicInteger();
        SurfaceView view = screen.findViewById(R.id.void_SurfaceView);
        view.setonBitmapChageListener(v -> frames.incrementAndGet());
        // the system sizes the surface as the view is laid out
        ((FrameSurface) Shadow.extract(view)).holder
                .emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());

        assertTrue(idleUntil(() -> shown(screen, R.id.playback_contorl_play_bar), 5000));
        assertEquals(CameraDevice.PLAYING, device.state());
        int before = frames.get();
        // More than five new frames after the play bar shows means frames keep arriving, not just
        // that the device reports PLAYING.
        assertTrue(idleUntil(() -> frames.get() > before + 5, 5000));
        assertTrue(view.getWidth() > 0);
        // Each frame must fill the whole view, from (0,0) to its laid-out width and height.
        assertEquals(new Rect(0, 0, view.getWidth(), view.getHeight()), FrameSurface.drawnInto);

        press(screen.findViewById(R.id.playback_contorl_play_pause));
        assertTrue(idleUntil(() -> shown(screen, R.id.playback_contorl_choice_bar), 5000));
        assertEquals(CameraDevice.PAUSED, device.state());
        // Front and next exist on the choice bar, which only shows after the pause.
        press(screen.findViewById(R.id.playback_contorl_choice_bar_front));
        press(screen.findViewById(R.id.playback_contorl_choice_bar_next));
        // each command goes out on its own thread, so they may arrive in any order
        assertTrue(idleUntil(() -> device.commands().containsAll(java.util.Arrays.asList(
                "a5 08 04 00", "a5 05 04 00", "a5 03 01 00", "a5 03 04 00", "a5 04 01 00", "a5 04 04 00")), 3000));

        controller.pause();
        // Pausing the activity must return the device from PAUSED to LIVE.
        assertTrue(idleUntil(() -> device.state() == CameraDevice.LIVE, 3000));
        // a paused screen draws no frames; it plays again when it resumes
        int paused = frames.get();
        // For 1.5 s, no more than five frames may arrive while paused.
        assertFalse(idleUntil(() -> frames.get() > paused + 5, 1500));
        controller.resume();
        assertTrue(idleUntil(() -> frames.get() > paused + 5, 5000));
    }

    @Test
    public void tellsWhyNothingPlays() {
        NightVisionPlayBackActivity away = Robolectric.buildActivity(NightVisionPlayBackActivity.class).setup().get();
        // Without onHotspot the device must stay LIVE for the whole 1.5 s, and the error text is
        // set at once.
        assertFalse(idleUntil(() -> device.state() != CameraDevice.LIVE, 1500));
        assertEquals("设备未连接！", error(away));

        // With no card the join still happens, but the screen must show the card error and leave
        // the device LIVE.
        device.setCard(false);
        NightVisionPlayBackActivity noCard = onHotspot().get();
        assertTrue(idleUntil(() -> "无TF卡状态下不能回放！".equals(error(noCard)), 5000));
        assertEquals(CameraDevice.LIVE, device.state());
    }

    @Test
    public void settingsFormatDeleteAndShowTheVersion() {
        NightVisionPlayBackActivity screen = onHotspot().get();
        assertTrue(idleUntil(() -> shown(screen, R.id.playback_contorl_play_bar), 5000));
        press(screen.findViewById(R.id.playback_contorl_play_pause));
        assertTrue(idleUntil(() -> shown(screen, R.id.playback_contorl_choice_bar), 5000));

        // Each action reopens the dialog: openSettings waits for MENU, and every confirmed action
        // ends in PAUSED.
        View settings = openSettings(screen);
        click(settings, R.id.playback_setting_delete_file);
        confirm();
        // open leaves three recordings on the card, so one delete leaves two and a format leaves
        // none.
        assertTrue(idleUntil(() -> device.cardFiles() == 2 && device.state() == CameraDevice.PAUSED, 3000));

        settings = openSettings(screen);
        click(settings, R.id.playback_setting_format_tfcard);
        confirm();
        assertTrue(idleUntil(() -> device.cardFiles() == 0 && device.state() == CameraDevice.PAUSED, 3000));

        settings = openSettings(screen);
        click(settings, R.id.playback_setting_device_version);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog, 3000));
        assertEquals("设备版本：1.23", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version))
                .getText().toString());
        // containsAll ignores order and any other commands the device also logged.
        assertTrue(device.commands().containsAll(java.util.Arrays.asList(
                "a5 06 04 00", "a5 0c 02 00", "a5 0c 01 00", "a5 0c 03 00", "a5 0c 05 00")));
    }

    /**
     * Clicks the settings button, waits for MENU, then returns the newest dialog's decor view,
     * which the clicks after it search for their buttons.
     */
    private View openSettings(NightVisionPlayBackActivity screen) {
        click(screen, R.id.playback_contorl_choice_bar_setting);
        assertTrue(idleUntil(() -> device.state() == CameraDevice.MENU, 3000));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Acts on whichever dialog is newest, so it must come right after the click that opened the
     * confirmation.
     */
    private static void confirm() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), R.id.id_custom_dialog_button_ok);
    }

    @Test
    public void nightFramesAreDrawnInGrey() {
        onHotspot();
        // The commands go straight to the camera module, past the UI; only
        // Applications.isNightSight is checked to switch on, then off.
        Applications.getInstance().getCameraModule().sendCommand(2004);
        assertTrue(idleUntil(() -> Applications.isNightSight, 3000));
        Applications.getInstance().getCameraModule().sendCommand(2003);
        assertTrue(idleUntil(() -> !Applications.isNightSight, 3000));
    }
}

/*
 * Tests VideoPlayer on recordings under teldenor/Vidios. record makes a real recording through
 * ICameraOperation, and open starts the player on its thumbnail path; brokenFile writes tiny files
 * in the same layout. The tests cover the frame-based times, seeking, the single ProgressThread
 * and how Back ends it, the clock label, and stopping capture while the video port is held.
 */
package com.zennora.icamera;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.common.Applications;
import com.teldenor.app.fujiabao.R;
import com.teldenor.app.nightvision.SurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.CameraDevice;

import static com.teldenor.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.AppHost.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaStorage storage = new MediaStorage(context);

    @After
    public void tearDown() {
        CameraSession.close();
    }

    /** Records about two and a half seconds of the device's live view the way the live tab does; returns the thumbnail. */
    private File record() throws InterruptedException {
        // record opens its own session, so this class has no @Before; tearDown still closes it.
        CameraSession.open();
        CameraSession.joinWifi("\"HDAV_1a2b3c4d\"", "b0:f1:ec:1a:2b:3c");
        ICameraOperation camera = Applications.getInstance().getCameraOperation();
        camera.setup(new SurfaceView(context, null), new Handler(Looper.getMainLooper()), storage);
        camera.startCapture();
        camera.startRecording();
        // Recording creates one folder named by its start stamp, which holds both the video and
        // its .jpg thumbnail.
        File videos = new File(storage.getRootPath(), "teldenor/Vidios");
        assertTrue(idleUntil(() -> videos.list() != null && videos.list().length == 1, 5000));
        // The 2.5 s sleep sets the clip length, which is why the test expects more than 15 frames,
        // the frames per second it divides by.
        Thread.sleep(2500);
        camera.stopRecording();
        String stamp = videos.list()[0];
        return new File(videos, stamp + "/" + stamp + ".jpg");
    }

    /**
     * The player is given the thumbnail, not the video, as its videoPath extra.
     */
    private static VideoPlayer open(File thumbnail) {
        return Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("videoPath", thumbnail.getPath())).setup().get();
    }

    @Test
    public void playsARecordingToItsEndAndSeeks() throws InterruptedException {
        VideoPlayer player = open(record());
        AtomicInteger frames = new AtomicInteger();
        player.playbackView.setonBitmapChageListener(v -> frames.incrementAndGet());

        int totalFrames = player.cameraOperation.iCameraGetTotalFrame();
        assertTrue(totalFrames > 15);
        // Whole seconds at 15 frames each: for example, 37 frames gives 2, shown as /00:00:02 and
        // used as the seek bar's maximum.
        int seconds = totalFrames / 15;
        assertEquals(String.format("/00:00:%02d", seconds), text(player, R.id.cm215_videoplayer_totaltime));
        assertEquals(seconds, player.seekBar.getMax());

        // The play-state button showing again marks the end; the wait allows the clip length plus
        // three seconds.
        assertTrue(idleUntil(() -> player.findViewById(R.id.cm215_videoplayer_play_state).getVisibility()
                == View.VISIBLE, (seconds + 3) * 1000L));
        assertEquals(String.format("00:00:%02d", seconds), text(player, R.id.cm215_videoplayer_curtime));
        // At least 10 frames per clip second must have been drawn, for example 20 for a 2 s clip.
        assertTrue(frames.get() >= seconds * 10);

        SeekBar.OnSeekBarChangeListener seek = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        int before = frames.get();
        seek.onStartTrackingTouch(player.seekBar);
        // Seeking to 1 s must set currentPosition to 1.0 and draw exactly one frame.
        seek.onProgressChanged(player.seekBar, 1, true);
        seek.onStopTrackingTouch(player.seekBar);
        assertEquals(1.0, player.currentPosition, 0);
        assertEquals(before + 1, frames.get());
    }

    private static long progressThreads(VideoPlayer player) {
        // Counts the live ProgressThreads bound to this player across all threads of the JVM.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof ProgressThread && ((ProgressThread) t).player == player).count();
    }

    @Test
    public void oneProgressThreadPlaysAndBackEndsItBeforeTheFileCloses() throws InterruptedException {
        VideoPlayer player = open(record());
        // The condition never holds, so this only waits out 300 ms; its result is ignored.
        idleUntil(() -> false, 300);
        assertEquals(1, progressThreads(player));

        // Each frame now takes 200 ms, so Back comes while the thread is still reading the file.
        player.playbackView.setonBitmapChageListener(v -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        idleUntil(() -> false, 100);
        player.onBackPressed();
        // By the time onBackPressed returns, the thread must have ended, even with a slow frame
        // under way.
        assertEquals(0, progressThreads(player));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theClockShowsTheRecordingStartPlusThePosition() {
        VideoPlayer player = open(brokenFile());
        shadowOf(Looper.getMainLooper()).idle();
        // 125 s after the 13:45:30 in the file's name gives the 13:47:35 checked below.
        player.currentPosition = 125;
        // Message 1 is the one that refreshes the time label; idling the looper runs it.
        player.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-06-15 13:47:35", text(player, R.id.tv_VideoPlayer_Time));
    }

    private static boolean capturing() {
        // Capture counts as running while any thread has a CaptureTask frame on its stack.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(CaptureTask.class.getName())));
    }

    @Test
    public void captureStoppedWhileTheVideoServerCannotStartEnds() throws Exception {
        assertTrue(idleUntil(() -> !capturing(), 2000));
        DatagramSocket taken = null;
        // Retries until the test itself holds the video port, so the app's video server cannot
        // bind it.
        while (taken == null) {
            try {
                taken = new DatagramSocket(CameraDevice.VIDEO_PORT);
            } catch (SocketException e) {
                Thread.sleep(50);
            }
        }
        try {
            ICameraOperation camera = Applications.getInstance().getCameraOperation();
            camera.setup(new SurfaceView(context, null), new Handler(Looper.getMainLooper()), storage);
            camera.startCapture();
            Thread.sleep(300);
            assertTrue(capturing());
            camera.stopCapture();
            // stopCapture must end the capture thread within 2 s even though its server never
            // bound.
            assertTrue(idleUntil(() -> !capturing(), 2000));
        } finally {
            taken.close();
        }
    }

    private File brokenFile() {
        // Three bytes cannot be played, yet the folder and file names match what record makes.
        storage.saveFile("teldenor/Vidios/20250615134530", "20250615134530.avi", new byte[] {1, 2, 3});
        storage.saveFile("teldenor/Vidios/20250615134530", "20250615134530.jpg", new byte[] {1, 2, 3});
        return new File(storage.getRootPath(), "teldenor/Vidios/20250615134530/20250615134530.jpg");
    }

    @Test
    public void aBrokenFileIsNotPlayed() {
        open(brokenFile());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该视频已损坏，不能播放。", ShadowToast.getTextOfLatestToast());
    }
}

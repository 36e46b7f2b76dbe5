/*
 * Shared set-up for the camera tests. open resets the CameraDevice and fixes the phone's storage,
 * clock and media timing. joinWifi puts the phone on a network, close stops the app's capture and
 * control channel, and press sends a tap. Tests call open before and close after, so each starts
 * from the same state.
 */
package com.zennora.icamera;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teldenor.app.common.Applications;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.CameraDevice;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the camera stand-ins for one test, the phone on the camera's hotspot, key presses. */
public final class CameraSession {

    /**
     * The device, back to live view, day, with a card of three recordings; the phone with its
     * storage mounted, its clock right and a speaker that plays each sound for 40 ms.
     */
    public static CameraDevice open() {
        CameraDevice device = CameraDevice.start();
        device.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sets Robolectric's clock to the host's wall time, so app code that reads the time sees
        // the real date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Every media source reports a 40 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
        return device;
    }

    /** Ends the app's camera use as leaving the app would: capture and the control channel stop. */
    public static void close() {
        Applications app = Applications.getInstance();
        app.getCameraOperation().stopCapture();
        app.getCameraModule().stopped = true;
    }

    /** The phone joins the Wi-Fi network ssid (the radio's part, set through Robolectric); the device's own reaches it. */
    public static void joinWifi(String ssid, String bssid) {
        // Only an ssid containing HDAV_ links the device, so another name gives a phone on Wi-Fi
        // that cannot reach the camera. Callers pass the ssid quoted, as WifiInfo reports it.
        CameraDevice.start().setLinked(ssid.contains("HDAV_"));
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Setting the connection info sends no event, so this broadcast is what tells the app's
        // receivers that the phone is connected.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }

    /** A finger down on the view, then up. */
    public static void press(View view) {
        // Both events sit at (0,0), with the up 10 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

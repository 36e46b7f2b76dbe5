/*
 * Stand-in for the Baidu location SDK's client, which stands for the phone's GPS (a device). It
 * reports the fix the system properties location.latitude, location.longitude and location.city
 * give (defaults 39.915, 116.404 and 北京市), to the registered listeners on the main thread: once
 * on start, then every scan span while started (a span below 1000 ms locates once, as the SDK does).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    /** The accuracy, in metres, the stand-in reports with each fix. */
    static final float RADIUS = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = new BDLocation(
                    Double.parseDouble(System.getProperty("location.latitude", "39.915")),
                    Double.parseDouble(System.getProperty("location.longitude", "116.404")),
                    RADIUS, System.getProperty("location.city", "北京市"));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}

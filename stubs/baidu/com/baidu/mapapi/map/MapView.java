/*
 * Stand-in for the Baidu map SDK's map view, a renderer: a plain View whose BaiduMap keeps what
 * the app gives it (status, location data, markers) and draws nothing.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The SDK frees its render engine here; the stand-in has none. */
    public void onDestroy() {
    }

    /**
     * Empty here, as is onResume, while the SDK's MapView pauses and resumes its map rendering
     * along with the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}

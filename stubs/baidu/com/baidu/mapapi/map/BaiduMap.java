/*
 * Stand-in for the Baidu map SDK (see MapView): the map's state, kept as given. A tap on a marker
 * is tapMarker, which hands it to the marker click listener as the SDK does.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus status = new MapStatus(12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Keeps only the zoom, unlike the SDK, whose MapStatus also holds target, rotation and
     * overlook, and whose zoomTo update leaves those as they were.
     */
    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.zoom);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public Marker addMarker(LatLng position, Bundle extraInfo) {
        Marker marker = new Marker(position, extraInfo);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on the marker; false when nothing handled it. */
    public boolean tapMarker(Marker marker) {
        return markers.contains(marker) && markerClickListener != null
                && markerClickListener.onMarkerClick(marker);
    }
}

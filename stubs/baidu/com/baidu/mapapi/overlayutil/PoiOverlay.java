/*
 * Stand-in for the "overlayutil" helper the Baidu map SDK ships as source for apps to copy: puts
 * one marker per place of a search result on the map, each carrying its index in the result, and
 * turns a tap on one into onPoiClick(index).
 */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private final List<Marker> markers = new ArrayList<>();
    private PoiResult result;

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(PoiResult result) {
        this.result = result;
    }

    public PoiResult getPoiResult() {
        return result;
    }

    /** Called with the index of the tapped place; true when handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    /**
     * Marks every place and keeps the markers of earlier calls, unlike the SDK's helper, which
     * first removes its own markers and marks at most ten places, skipping those without a
     * location.
     */
    public void addToMap() {
        List<PoiInfo> pois = result.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            markers.add(map.addMarker(pois.get(i).location, extra));
        }
    }

    /** The SDK moves the camera to fit the markers; a renderer that draws nothing has nothing to fit. */
    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker) && onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}

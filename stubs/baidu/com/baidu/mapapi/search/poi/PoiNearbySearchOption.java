/*
 * Stand-in for the Baidu search SDK (see PoiSearch): a nearby search's parameters.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    LatLng location;
    String keyword = "";
    /** Metres. */
    int radius = 1000;
    int pageCapacity = 10;
    /** Pages are numbered from 0. */
    int pageNum;

    public PoiNearbySearchOption location(LatLng value) {
        location = value;
        return this;
    }

    public PoiNearbySearchOption keyword(String value) {
        keyword = value;
        return this;
    }

    public PoiNearbySearchOption radius(int value) {
        radius = value;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int value) {
        pageCapacity = value;
        return this;
    }

    public PoiNearbySearchOption pageNum(int value) {
        pageNum = value;
        return this;
    }
}

/*
 * Stand-in for the Baidu map SDK (see MapView): the map's view state.
 */
package com.baidu.mapapi.map;

public final class MapStatus {

    public final float zoom;

    MapStatus(float zoom) {
        this.zoom = zoom;
    }
}

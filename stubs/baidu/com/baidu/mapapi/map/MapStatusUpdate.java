/*
 * Stand-in for the Baidu map SDK (see MapView): a change of the map's status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final float zoom;

    MapStatusUpdate(float zoom) {
        this.zoom = zoom;
    }
}

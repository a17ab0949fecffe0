package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.CameraPosition (AMap 3D map SDK): where the map looks, the
 * centre point and the zoom level.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

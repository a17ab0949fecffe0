package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK): a camera move made by
 * CameraUpdateFactory; the map applies it to its current camera.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * 从当前镜头算出新镜头
     */
    abstract CameraPosition apply(CameraPosition current, MapView mapView);
}

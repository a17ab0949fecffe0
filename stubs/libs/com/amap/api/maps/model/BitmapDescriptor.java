package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK): a marker icon; here the
 * drawable resource the map view draws.
 */
public final class BitmapDescriptor {
    private int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

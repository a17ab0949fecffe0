package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map SDK): makes marker icons.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}

package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.LatLng (AMap 3D map SDK): a latitude/longitude pair.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * This stub stores the values as given; AMap's LatLng clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

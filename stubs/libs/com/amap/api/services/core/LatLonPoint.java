package com.amap.api.services.core;

/**
 * Stand-in for com.amap.api.services.core.LatLonPoint (AMap search SDK): a latitude/longitude pair.
 */
public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

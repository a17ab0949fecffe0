package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for com.amap.api.services.geocoder.GeocodeAddress (AMap search SDK): one geocoding match,
 * its coordinates and administrative division code.
 */
public class GeocodeAddress {
    private LatLonPoint latLonPoint;
    private String adcode;

    GeocodeAddress(LatLonPoint latLonPoint, String adcode) {
        this.latLonPoint = latLonPoint;
        this.adcode = adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }
}

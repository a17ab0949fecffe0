package com.amap.api.services.geocoder;

/**
 * Stand-in for com.amap.api.services.geocoder.RegeocodeResult (AMap search SDK): the answer of a
 * reverse geocoding query.
 */
public class RegeocodeResult {
    private RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}

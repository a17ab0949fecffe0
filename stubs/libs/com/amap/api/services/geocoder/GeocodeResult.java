package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK): the matches of a query.
 */
public class GeocodeResult {
    private List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}

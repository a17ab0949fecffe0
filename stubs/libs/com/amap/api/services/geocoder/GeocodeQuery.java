package com.amap.api.services.geocoder;

/**
 * Stand-in for com.amap.api.services.geocoder.GeocodeQuery (AMap search SDK): a place name to geocode.
 * The stand-in's table holds cities only, so the city restriction is not applied.
 */
public class GeocodeQuery {
    String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}

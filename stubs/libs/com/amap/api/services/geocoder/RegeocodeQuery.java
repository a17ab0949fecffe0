package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for com.amap.api.services.geocoder.RegeocodeQuery (AMap search SDK): a point to name. The
 * stand-in answers with the nearest city of its table, so the search radius and coordinate type do
 * not change the answer.
 */
public class RegeocodeQuery {
    LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}

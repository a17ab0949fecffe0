package com.amap.api.services.geocoder;

/**
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK): the address found for
 * a point.
 */
public class RegeocodeAddress {
    private String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}

/*
 * Holds a located city with its longitude and latitude; Serializable so it can go into a Bundle.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 定位结果：城市和经纬度，通过 Bundle 传递，所以可序列化。
 */
public class MapLocationBean implements Serializable {

    private String city;
    /**
     * lon is declared before lat, the reverse of HomeDetailsBean, so passing them in field order
     * to a lat, lon API swaps them.
     */
    private double lon;
    private double lat;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.MyLocationStyle (AMap 3D map SDK): how the map shows the
 * device's position. The plain map view draws a dot in an accuracy circle with the fill and border
 * colours kept here; the location type, interval and icon anchor do not change that drawing.
 */
public class MyLocationStyle {
    private int strokeColor = 0xFF3A8CFF;
    private int radiusFillColor = 0x643A8CFF;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}

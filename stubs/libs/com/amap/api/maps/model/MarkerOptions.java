package com.amap.api.maps.model;

/**
 * Stand-in for com.amap.api.maps.model.MarkerOptions (AMap 3D map SDK): position, icon and anchor of a
 * marker to add; the anchor is the icon's point (0-1 of its width and height) put on the position.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    // 默认锚点：图标底边中间
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}

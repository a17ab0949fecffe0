package com.amap.api.maps;

/**
 * Stand-in for com.amap.api.maps.UiSettings (AMap 3D map SDK): the map's on-screen controls. The plain
 * map view draws no scale bar, zoom buttons or logo, so these settings change nothing it shows.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}

package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/**
 * Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK): a marker on the map; it keeps its
 * options and the object the app attaches, and remove() takes it off the map.
 */
public final class Marker {
    private MarkerOptions options;
    private Object object;
    // 地图上的标记列表和地图视图
    private List<Marker> markers;
    private View mapView;

    public Marker(MarkerOptions options, List<Marker> markers, View mapView) {
        this.options = options;
        this.markers = markers;
        this.mapView = mapView;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        markers.remove(this);
        mapView.requestLayout();
        mapView.invalidate();
    }
}

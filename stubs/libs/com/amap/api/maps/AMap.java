package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK): the map controller of a MapView. It keeps the
 * markers, the camera (centre and zoom), the info window adapter and the my-location settings that the
 * plain MapView draws. Camera moves take effect at once (there is no animation).
 */
public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private MapView mMapView;
    private UiSettings mUiSettings = new UiSettings();
    List<Marker> mMarkers = new ArrayList<>();
    // 默认镜头：北京
    CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.9042, 116.4074), 10);
    InfoWindowAdapter mInfoWindowAdapter;
    MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    boolean mMyLocationEnabled;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, mMapView);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * Applies the move at once, unlike AMap, whose animateCamera animates the camera to the new
     * position.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.apply(mCameraPosition, mMapView);
        setCameraPosition(new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom))));
    }

    void setCameraPosition(CameraPosition position) {
        mCameraPosition = position;
        mMapView.requestLayout();
        mMapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * 位置在地图视图范围内的标记
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : mMarkers) {
            float[] point = mMapView.toScreen(marker.getPosition());
            if (point[0] >= 0 && point[0] <= mMapView.getWidth() && point[1] >= 0 && point[1] <= mMapView.getHeight()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
        mMapView.invalidate();
    }

    /**
     * Only turns the drawing of the dot on or off; unlike AMap, it starts no locating, and the dot
     * sits at AMapLocationClient's setting rather than following live fixes.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mMapView.invalidate();
    }

    /**
     * 示意地图没有室内楼层图，显示与否都一样
     */
    public void showIndoorMap(boolean enabled) {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}

/*
 * Wraps an AMap for a screen. The constructor stores the activity and calls init, which zooms to
 * level 15, adjusts the UI controls and then turns on the my-location layer through
 * startMyLocations. The remaining methods remove visible markers and animate the camera to a point
 * or by one zoom level. Only init checks mAMap for null; every other method dereferences it
 * directly, so they need a non-null map.
 */
package com.garvonor.homestay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.List;

/**
 * Description:地图操作
 */
@SuppressLint("DefaultLocale")
public class MapControl {
    private AMap mAMap;
    private Activity context;

    public MapControl(Activity activity, AMap aMap) {
        context = activity;
        init(aMap);

    }

    /**
     * 初始化
     */
    public void init(AMap aMap) {
        mAMap = aMap;

        if (mAMap != null) {
            // Zoom is set before anything else so the first frame already shows level 15.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            UiSettings mUiSettings = mAMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
            mUiSettings.setZoomPosition(1);
            mUiSettings.setLogoBottomMargin(-50);//隐藏logo
            mAMap.showIndoorMap(false); //true和false  是否显示室内楼层

        }
        // Runs outside the null check above, so it dereferences mAMap even when aMap was null.
        startMyLocations();// 自定义系统定位蓝点


    }

    /**
     * 定位小圆点
     */
    public void startMyLocations() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Location refresh interval in milliseconds: 60000 is one update per minute.
        myLocationStyle.interval(60000);
        myLocationStyle.anchor(0.5f, 0.5f);//图标锚点居中
        // An alpha of 0 makes the accuracy circle's outline fully transparent.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // Alpha 50 out of 255 gives a faint blue fill for the accuracy radius.
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

    }

    /**
     * 清除标记
     */
    public void clearMarkers() {

        // Only markers currently within the visible screen area are returned, so markers off
        // screen survive this call.
        List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            marker.remove();
        }

    }

    /**
     * 设置地图位置
     */
    public void setLocation(double latitude, double longitude) {
        // Moves the camera centre only; newLatLng leaves the current zoom level unchanged.
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * 放大
     */
    public void mapPlus() {
        mAMap.animateCamera(CameraUpdateFactory.zoomIn());//地图级别放大
    }

    /**
     * 缩小
     */
    public void mapSubtract() {
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        // Zooms out one level around the current centre, for example from 15 to 14, by rebuilding
        // the camera target and zoom explicitly.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, zoom - 1));//地图级别缩小
    }


}

/*
 * Lets the user pick a spot by panning a map, then turns the map centre into an address before
 * returning. initView sets up the map centred on the current location and registers a
 * reverse-geocode listener. Tapping tv_config records the camera target in latLng and starts an
 * asynchronous lookup. On success the listener puts latitude, longitude and the formatted address
 * into the result and finishes. The MapView receives each matching lifecycle call from the
 * activity.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.MapControl;
import com.garvonor.homestay.utils.ToastUtils;

/**
 * 地图选点：拖动地图让中心的图钉对准房源，确定后带回经纬度和地点名称(结果码1002)
 */
public class SelectAMapActivity extends BaseMVPActivity {
    private MapView mMapView;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    //选中的点
    private LatLng latLng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_amap;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("选择位置");
        mMapView = findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        MapControl mapControl = new MapControl(activity, aMap);
        //以当前定位为中心
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only code 1000 returns a result. Any other code keeps the screen open so the
                // user can tap again.
                if (rCode == 1000) {
                    String areaName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    setResult(ContantParmer.UPDATA, new Intent().putExtra(ContantParmer.LATITUDE, latLng.latitude)
                            .putExtra(ContantParmer.LONGITUDE, latLng.longitude)
                            .putExtra(ContantParmer.AREANAME, areaName));
                    finish();
                } else {
                    ToastUtils.showShort(activity, "获取地点名称失败，请重试");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_config:
                //地图中心就是选中的点，先查出它的地点名称
                latLng = aMap.getCameraPosition().target;
                // The query asks for the address around the point within radius 200, with the
                // coordinates given in the AMap system, so no conversion is done.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These forwarded calls let the map pause and resume rendering and free its resources
        // along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}

/*
 * Wraps the AMap location SDK to take one high-accuracy fix and publish it through static fields
 * that the rest of the app reads. The constructor builds the shared static client, applies
 * getDefaultOption and registers the instance as listener, so it must run before startLocation or
 * stopLocation. Each successful fix writes both coordinate pairs and the city, then broadcasts the
 * shared MapLocationBean under the action "map_location". getLatlon separately geocodes a city
 * name asynchronously and writes the result into only one of the two coordinate pairs. After
 * onDestroy or deactivate, a new instance must be constructed before starting again.
 */
package com.garvonor.homestay.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvonor.homestay.App;
import com.garvonor.homestay.bean.MapLocationBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.receiver.MyBroadcastReceiver;
import com.google.gson.Gson;

/**
 * Only one client exists at a time, because locationClient and locationOption are static and each
 * constructor replaces them.
 */
public class AliMapLocation implements AMapLocationListener {
    private static final String TAG = "MapLocation";
    private Context context;
    private Gson mGson;
    private static AMapLocationClient locationClient = null;
    private static AMapLocationClientOption locationOption = null;
    /**
     * A single bean is shared by every instance; each constructor replaces it, and each fix
     * broadcasts this same object.
     */
    public static MapLocationBean mapLocationBean;
    public static String city;
    /**
     * The primary pair stays 0 until the first successful fix, or until getLatlon runs with isSave
     * true.
     */
    public static double longitude = 0;
    public static double latitude = 0;
    /**
     * The _state pair is also written by every fix, but getLatlon writes it only when isSave is
     * false, so the two pairs can drift apart.
     */
    public static double longitude_state = 0;
    public static double latitude_state = 0;

    public AliMapLocation(Context context) {
        this.context = context;
        mGson = new Gson();
        mapLocationBean = new MapLocationBean();
        // Creating a second instance destroys the earlier static client before replacing it, and
        // resets the shared bean.
        onDestroy();
        locationClient = new AMapLocationClient(context);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);

    }

    /**
     * 默认的定位参数
     *
     * @return 定位参数
     */
    public static AMapLocationClientOption getDefaultOption() {
        // Because once-location is on, each startLocation call yields a single callback to
        // onLocationChanged rather than a stream of fixes.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        // The value is in milliseconds, so 30000 is 30 seconds.
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//等待wifi刷新
        // This setter is static, so it changes the protocol for every AMap location client in the
        // process, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    public void startLocation() {

        // Throws if called after onDestroy or deactivate, because those set the static client to
        // null.
        locationClient.startLocation();

    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }


    /**
     * 销毁定位
     */
    public void onDestroy(){
        // The null check makes repeated calls harmless; nulling both statics lets the next
        // constructor start from a fresh client.
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * 停止并销毁定位
     */
    public void deactivate() {
        // Unlike onDestroy, this also turns off background location and stops before destroying,
        // and it leaves locationOption set.
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        AliMapLocation.city = city;
    }

    public static double getLatitude() {
        return latitude;
    }

    /**
     * Writes the class-wide static, so every reader of getLatitude sees the change, whichever
     * instance made the call.
     */
    public void setLatitude(double latitude) {
        AliMapLocation.latitude = latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        AliMapLocation.longitude = longitude;
    }

    public static double getLatitude_state() {
        return latitude_state;
    }

    public static void setLatitude_state(double latitude_state) {
        AliMapLocation.latitude_state = latitude_state;
    }

    public static double getLongitude_state() {
        return longitude_state;
    }

    public static void setLongitude_state(double longitude_state) {
        AliMapLocation.longitude_state = longitude_state;
    }

    /**
     * 定位监听回调接口
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is dropped silently, leaving all shared fields unchanged.
        if (aMapLocation != null) {
            // A code of 0 is the SDK's success case; any other code is only logged, and the
            // previous coordinates stay in place.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。

                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                // A device fix overwrites both pairs, resetting any _state value that getLatlon
                // stored earlier.
                longitude_state = aMapLocation.getLongitude();
                latitude_state = aMapLocation.getLatitude();

                setCity(aMapLocation.getCity());
                // mapLocationBean is the static instance, so receivers get the object that the
                // next fix will mutate.
                mapLocationBean.setCity(aMapLocation.getCity());
                mapLocationBean.setLon(aMapLocation.getLongitude());
                mapLocationBean.setLat(aMapLocation.getLatitude());


                Bundle bundle = new Bundle();
                // Receivers must read the bean back with the key ContantParmer.DATA.
                bundle.putSerializable(ContantParmer.DATA, mapLocationBean);
                // Receivers must listen for the action "map_location" to see the fix.
                MyBroadcastReceiver.sendActionUpData(context, "map_location", bundle);

                Log.i(TAG, "当前定位结果来源-----" + aMapLocation.getLocationType());
                Log.i(TAG, "纬度 ----------------" + aMapLocation.getLatitude());
                Log.i(TAG, "经度-----------------" + aMapLocation.getLongitude());
                Log.i(TAG, "海拔-----------------" + aMapLocation.getAltitude());
                Log.i(TAG, "速度-----------------" + aMapLocation.getSpeed());
                Log.i(TAG, "精度信息--------------" + aMapLocation.getAccuracy());
                Log.i(TAG, "地址-----------------" + aMapLocation.getAddress());
                Log.i(TAG, "国家信息--------------" + aMapLocation.getCountry());
                Log.i(TAG, "省信息---------------" + aMapLocation.getProvince());
                Log.i(TAG, "城市信息--------------" + aMapLocation.getCity());
                Log.i(TAG, "城区信息--------------" + aMapLocation.getDistrict());
                Log.i(TAG, "街道信息--------------" + aMapLocation.getStreet());
                Log.i(TAG, "街道门牌号信息---------" + aMapLocation.getStreetNum());
                Log.i(TAG, "城市编码--------------" + aMapLocation.getCityCode());
                Log.i(TAG, "地区编码--------------" + aMapLocation.getAdCode());
                Log.i(TAG, "当前定位点的信息--------" + aMapLocation.getAoiName());
                Log.i(TAG, "定位时间--------" + aMapLocation.getTime());


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());



            }
        }
    }

    /**
     * city must be non-null, because the first equals call would throw. The four municipality
     * district names are mapped to their city names, for example "上海城区" becomes "上海市", before
     * saving and querying.
     */
    public static void getLatlon(String city, final boolean isSave, final OnSelectListenerImpl listener) {
        if (city.equals("北京城区")) {
            city = "北京市";
        }
        if (city.equals("天津城区")) {
            city = "天津市";
        }
        if (city.equals("上海城区")) {
            city = "上海市";
        }
        if (city.equals("重庆城区")) {
            city = "重庆市";
        }
        // When isSave is true, the normalized name is persisted under the "area" key before the
        // lookup, whether or not the lookup succeeds.
        if (isSave) {
            StorageUtil.saveSetting(App.mContext,"area", city);
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(App.mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // 1000 is the search success code; for any other code, the callback neither calls
                // the listener nor shows a toast.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used, even when the geocoder returns several.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitudes = address.getLatLonPoint().getLatitude();//纬度
                        double longititude = address.getLatLonPoint().getLongitude();//经度
                        // isSave chooses the target pair: true updates the primary latitude and
                        // longitude, false updates only the _state pair.
                        if (isSave) {
                            latitude = latitudes;
                            longitude = longititude;
                        } else {
                            latitude_state = latitudes;
                            longitude_state = longititude;
                        }
                        // listener must be non-null; it receives the new coordinates in the order
                        // latitude, longitude.
                        listener.onConfig(latitudes, longititude);
                        String adcode = address.getAdcode();
                        Log.e("地理编码", adcode + "");
                        Log.e("纬度latitude", latitude + "");
                        Log.e("经度longititude", longititude + "");
                    } else {
                        ToastUtils.showLong(App.mContext, "地址名出错");
                    }
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(city.trim(), "29");
        // The search runs asynchronously, so getLatlon returns before any static coordinate is
        // updated.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }
}

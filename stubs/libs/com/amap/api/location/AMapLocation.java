package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): one fix. Position, time,
 * altitude, speed and accuracy come from android.location.Location. The stand-in's fix comes from
 * AMapLocationClient's setting, which holds a position and a city only, so the other address parts
 * are empty.
 */
public class AMapLocation extends Location {
    // 定位结果来源：按卫星定位给出
    private static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo;
    private String city = "";

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Always 1 here; the real SDK reports the fix's actual source.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return "";
    }
}

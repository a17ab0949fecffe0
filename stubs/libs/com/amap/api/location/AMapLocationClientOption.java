package com.amap.api.location;

/**
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK): the location
 * settings. The stand-in client reads onceLocation (one fix per start, or a fix every 2 s until stop)
 * and needAddress (whether the fix carries the city); the other settings concern the device's sensors
 * and AMap's servers, which the stand-in does not use, so they are not kept.
 */
public class AMapLocationClientOption {
    boolean needAddress = true;
    boolean onceLocation;

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy here; the real enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }
}

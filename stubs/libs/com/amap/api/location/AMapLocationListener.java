package com.amap.api.location;

/**
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK): receives the fixes.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

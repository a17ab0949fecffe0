package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). The real client needs a
 * device and AMap's servers; this one reports the position its setting holds (the public static
 * settingLatitude, settingLongitude, settingCity: a test or the start may change them) with error
 * code 0, through the listener on the main looper: once per startLocation, or every 2 s until
 * stopLocation when the option is not single-shot.
 */
public class AMapLocationClient {
    // 连续定位的间隔
    private static final long INTERVAL = 2000;
    public static double settingLatitude = 30.2741;
    public static double settingLongitude = 120.1551;
    public static String settingCity = "杭州市";

    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation(0, "success");
            location.setLatitude(settingLatitude);
            location.setLongitude(settingLongitude);
            location.setTime(System.currentTimeMillis());
            if (mOption.needAddress) {
                location.setCity(settingCity);
            }
            mListener.onLocationChanged(location);
            if (!mOption.onceLocation) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The context is unused here; the real client needs it to reach the device's location
     * services.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    /**
     * 后台定位要前台服务，示意客户端不在后台定位，无需关闭
     */
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}

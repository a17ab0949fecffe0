package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK). The real geocoder asks
 * AMap's server; this one answers from a small table of cities (the cities of the backend stand-in's
 * area data). A name matches an entry that equals it or equals it once the entry's 市 suffix is
 * dropped (杭州 or 杭州市). The answer comes on the main looper with code 1000: the match, or an empty
 * list when the table does not hold the name. Reverse geocoding names a point by the nearest city of
 * the table (code 1000).
 */
public class GeocodeSearch {
    // 高德坐标系
    public static final String AMAP = "autonavi";
    // 成功
    private static final int CODE_SUCCESS = 1000;
    // 地名、纬度、经度、行政区划代码
    private static final String[] NAMES = {"北京市", "上海市", "杭州市", "广州市", "深圳市", "成都市",
            "南京市", "苏州市", "西安市", "厦门市", "丽江市", "大理白族自治州"};
    private static final double[][] POINTS = {{39.9042, 116.4074}, {31.2304, 121.4737}, {30.2741, 120.1551},
            {23.1291, 113.2644}, {22.5431, 114.0579}, {30.5728, 104.0668}, {32.0603, 118.7969},
            {31.2990, 120.5853}, {34.3416, 108.9398}, {24.4798, 118.0894}, {26.8721, 100.2299},
            {25.6065, 100.2676}};
    private static final String[] ADCODES = {"110000", "310000", "330100", "440100", "440300", "510100",
            "320100", "320500", "610100", "350200", "530700", "532900"};

    private OnGeocodeSearchListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> addresses = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            String name = NAMES[i];
            if (query.locationName.equals(name)
                    || (name.endsWith("市") && query.locationName.equals(name.substring(0, name.length() - 1)))) {
                addresses.add(new GeocodeAddress(new LatLonPoint(POINTS[i][0], POINTS[i][1]), ADCODES[i]));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGeocodeSearched(new GeocodeResult(addresses), CODE_SUCCESS);
            }
        });
    }

    /**
     * 逆地理编码：离这个点最近的城市（经度差按纬度缩短后比距离）
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        double latitude = query.point.getLatitude();
        double longitude = query.point.getLongitude();
        int nearest = 0;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < NAMES.length; i++) {
            double dLat = POINTS[i][0] - latitude;
            double dLon = (POINTS[i][1] - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        // The format address here is only the table's city name, such as 杭州市, where AMap's server
        // returns a full address.
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(NAMES[nearest]));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

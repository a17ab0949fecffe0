package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Locale;

/**
 * Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK). AMap's renderer is native and does not run
 * here, so this is a plain map: a light background with a grid in Web Mercator projection around the
 * camera, the my-location dot (at AMapLocationClient's setting) when enabled, each marker's icon at its
 * point, and the camera centre's coordinates in a corner. Dragging pans the map; tapping a marker shows
 * the info window adapter's view above it, tapping elsewhere hides it. onSaveInstanceState/onCreate keep
 * the camera.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "amap_camera_latitude";
    private static final String KEY_LONGITUDE = "amap_camera_longitude";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private AMap mMap;
    private float mDensity;
    private Paint mGridPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLocationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    // 显示信息窗的标记和信息窗
    private Marker mInfoMarker;
    private View mInfoWindow;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMap = new AMap(this);
        mDensity = getResources().getDisplayMetrics().density;
        mGridPaint.setColor(0xFFDDD8CC);
        mGridPaint.setStrokeWidth(1);
        mTextPaint.setColor(0xFF888888);
        mTextPaint.setTextSize(11 * mDensity);
    }

    /**
     * 恢复保存过的镜头
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            mMap.setCameraPosition(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * 没有渲染线程，无需恢复
     */
    public void onResume() {
    }

    /**
     * 没有渲染线程，无需暂停
     */
    public void onPause() {
    }

    /**
     * 清掉标记和信息窗
     */
    public void onDestroy() {
        hideInfoWindow();
        mMap.mMarkers.clear();
        invalidate();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, camera.target.latitude);
        outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    // 墨卡托投影：经度、纬度 → 0-1 的世界坐标（北为 0）
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /**
     * 某级别时整个世界的像素宽度（每级一张 256dp 的图块翻倍）
     */
    double worldSize(float zoom) {
        return 256 * mDensity * Math.pow(2, zoom);
    }

    /**
     * 经纬度在视图里的像素位置 {x, y}
     */
    float[] toScreen(LatLng point) {
        CameraPosition camera = mMap.getCameraPosition();
        double size = worldSize(camera.zoom);
        return new float[]{
                (float) ((mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * size + getWidth() / 2.0),
                (float) ((mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * size + getHeight() / 2.0)};
    }

    private Drawable iconOf(Marker marker) {
        return getContext().getDrawable(marker.getOptions().getIcon().getResId());
    }

    /**
     * 标记图标的位置：锚点放在标记的经纬度上
     */
    private Rect iconBounds(Marker marker, Drawable icon) {
        float[] point = toScreen(marker.getPosition());
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        int left = Math.round(point[0] - marker.getOptions().getAnchorU() * width);
        int top = Math.round(point[1] - marker.getOptions().getAnchorV() * height);
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        CameraPosition camera = mMap.getCameraPosition();
        double size = worldSize(camera.zoom);
        // 网格线随地图移动
        float step = 64 * mDensity;
        double left = mercatorX(camera.target.longitude) * size - getWidth() / 2.0;
        double top = mercatorY(camera.target.latitude) * size - getHeight() / 2.0;
        for (float x = (float) -(left % step); x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        for (float y = (float) -(top % step); y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }

        // 定位蓝点
        if (mMap.mMyLocationEnabled) {
            float[] point = toScreen(new LatLng(AMapLocationClient.settingLatitude, AMapLocationClient.settingLongitude));
            mLocationPaint.setStyle(Paint.Style.FILL);
            mLocationPaint.setColor(mMap.mMyLocationStyle.getRadiusFillColor());
            canvas.drawCircle(point[0], point[1], 24 * mDensity, mLocationPaint);
            mLocationPaint.setStyle(Paint.Style.STROKE);
            mLocationPaint.setColor(mMap.mMyLocationStyle.getStrokeColor());
            canvas.drawCircle(point[0], point[1], 24 * mDensity, mLocationPaint);
            mLocationPaint.setStyle(Paint.Style.FILL);
            mLocationPaint.setColor(0xFF3A8CFF);
            canvas.drawCircle(point[0], point[1], 6 * mDensity, mLocationPaint);
        }

        for (Marker marker : mMap.mMarkers) {
            Drawable icon = iconOf(marker);
            icon.setBounds(iconBounds(marker, icon));
            icon.draw(canvas);
        }

        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", camera.target.latitude, camera.target.longitude),
                8 * mDensity, getHeight() - 8 * mDensity, mTextPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 信息窗放在标记图标的正上方
        if (mInfoWindow != null) {
            Rect icon = iconBounds(mInfoMarker, iconOf(mInfoMarker));
            int width = mInfoWindow.getMeasuredWidth();
            int x = icon.centerX() - width / 2;
            mInfoWindow.layout(x, icon.top - mInfoWindow.getMeasuredHeight(), x + width, icon.top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled; unlike AMap's MapView there is no pinch or
        // double-tap zoom and no fling.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 拖动平移地图
                CameraPosition camera = mMap.getCameraPosition();
                double size = worldSize(camera.zoom);
                double x = mercatorX(camera.target.longitude) + (mLastX - event.getX()) / size;
                double y = mercatorY(camera.target.latitude) + (mLastY - event.getY()) / size;
                mMap.setCameraPosition(new CameraPosition(new LatLng(latitudeOf(y), longitudeOf(x)), camera.zoom));
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    performClick();
                    onTap((int) event.getX(), (int) event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点中标记显示它的信息窗，点别处关掉信息窗
     */
    private void onTap(int x, int y) {
        hideInfoWindow();
        // 后加的标记画在上面，先找它
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (iconBounds(marker, iconOf(marker)).contains(x, y)) {
                if (mMap.mInfoWindowAdapter != null) {
                    mInfoMarker = marker;
                    // Only getInfoWindow is asked for the view; getInfoContents is never called
                    // here, unlike AMap, which uses it when getInfoWindow returns null.
                    mInfoWindow = mMap.mInfoWindowAdapter.getInfoWindow(marker);
                    addView(mInfoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                return;
            }
        }
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
            mInfoWindow = null;
            mInfoMarker = null;
        }
    }
}

/*
 * Wraps a map placed inside a ScrollView. During a press or drag on the map it asks the ScrollView
 * not to intercept, and it lifts that request on up or cancel, so the map gets its own pan
 * gestures. It never intercepts events itself.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 包住 ScrollView 里的地图：手指在地图上时不让 ScrollView 拦截，地图自己拖动
 */
public class MapContainer extends FrameLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before the first touch reaches this container, because onInterceptTouchEvent
     * calls scrollView directly.
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            //松手后页面恢复滚动
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            //按下和拖动时页面不抢地图的手势
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false passes every event down to the map inside; the container only changes
        // the ScrollView's interception flag.
        return false;
    }
}

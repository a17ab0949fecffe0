/*
 * Supplies AMap with a custom info window for a marker, showing the address of the HomeDetailsBean
 * attached to that marker. Only the whole-window hook builds a view; the contents hook returns
 * null.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.utils.ToolUtils;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    private Activity activity;

    public InfoWinAdapter(Activity mContext) {
        activity = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated with no parent each time a window is requested.
        View infoWin = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
        TextView tv_title = infoWin.findViewById(R.id.tv_title);
        // The marker's object must be a HomeDetailsBean set on it beforehand, because any other
        // type makes this cast throw ClassCastException.
        HomeDetailsBean bean = (HomeDetailsBean) marker.getObject();
        tv_title.setText(ToolUtils.getString(bean.getAddress()));
        return infoWin;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}

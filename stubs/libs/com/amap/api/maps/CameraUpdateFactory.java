package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for com.amap.api.maps.CameraUpdateFactory (AMap 3D map SDK): makes the camera moves the
 * app asks for (zoom to a level, zoom in, centre on a point, fit a box).
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView mapView) {
                return new CameraPosition(current.target, zoom);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView mapView) {
                return new CameraPosition(current.target, current.zoom + 1);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView mapView) {
                return new CameraPosition(latLng, current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView mapView) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /**
     * 镜头对准区域中心，取四周留出 padding 像素后还放得下整个区域的最大级别
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView mapView) {
                double west = MapView.mercatorX(bounds.southwest.longitude);
                double east = MapView.mercatorX(bounds.northeast.longitude);
                double north = MapView.mercatorY(bounds.northeast.latitude);
                double south = MapView.mercatorY(bounds.southwest.latitude);
                LatLng center = new LatLng(MapView.latitudeOf((north + south) / 2), MapView.longitudeOf((west + east) / 2));
                // 级别 0 时整个世界的像素宽度
                double worldSize = mapView.worldSize(0);
                // 留边后的可用像素（视图还没有大小时按 1 像素算）；区域只有一个点时级别为无穷大，由地图限到最大级别
                double zoomX = Math.log(Math.max(1, mapView.getWidth() - 2 * padding) / ((east - west) * worldSize)) / Math.log(2);
                double zoomY = Math.log(Math.max(1, mapView.getHeight() - 2 * padding) / ((south - north) * worldSize)) / Math.log(2);
                return new CameraPosition(center, (float) Math.min(zoomX, zoomY));
            }
        };
    }
}

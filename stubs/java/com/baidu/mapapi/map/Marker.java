/*
 * Stand-in for the Baidu map SDK's Marker: a point on the map with an icon and extra data.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final BaiduMap map;
    final LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    private Bundle extraInfo;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Draws this marker above the others (last in the map's list). */
    public void setToTop() {
        map.toTop(this);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}

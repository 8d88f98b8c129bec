/*
 * Stand-in for the Baidu search SDK's GeoCoder (Baidu's server): reverse geocoding names a point
 * by the nearest place of the stand-in POI data. The result reaches the listener later on the main
 * thread; none arrives after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiStore;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PoiStore.Entry nearest = PoiStore.nearest(option.location);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest == null ? null : nearest.address);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}

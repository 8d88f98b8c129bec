/*
 * Stand-in for the Baidu location SDK's LocationClient (a device, so a plain stand-in). After
 * start() it reports the position set by the system property smartpark.location ("lat,lng",
 * default 22.5430,114.0650) on the main thread: once, and again every scan span when that is 1000
 * ms or more, until stop(). With the address option the fix carries the city, district and street
 * of the nearest place in the stand-in POI data. The device has no compass: direction is 0.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_POSITION = "22.5430,114.0650";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = this::report;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        String[] position = System.getProperty("smartpark.location", DEFAULT_POSITION).split(",");
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(position[0].trim());
        location.longitude = Double.parseDouble(position[1].trim());
        PoiStore.Entry nearest = PoiStore.nearest(new LatLng(location.latitude, location.longitude));
        if (option.needAddress && nearest != null) {
            location.city = nearest.city;
            location.district = nearest.district;
            location.street = nearest.street;
            location.addrStr = nearest.city + nearest.district + nearest.street;
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(fix, option.scanSpan);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}

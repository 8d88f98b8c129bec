/*
 * Stand-in for the Baidu map SDK's BaiduMap (a renderer, so nothing is drawn). It keeps the
 * centre, the zoom, the markers and the my-location layer's settings, and calls the app's
 * listeners on the main thread. setMapStatus and animateMapStatus change the status at once; the
 * status listener hears of it later (start, change, finish), once for all the changes made in one
 * turn of the main loop, as a real map reports a settled move. Drags and taps come from MapView.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** Where the map opens before anything moves it: the centre of the stand-in data's city. */
    private static final LatLng START = new LatLng(22.5430, 114.0650);
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;
    private static final double METRES_PER_DEGREE = 111320;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus(START, 12f);
    private boolean changePending;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerListener;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean trafficEnabled;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** No animation: the map jumps, and the listener hears of it as for setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        float zoom = update.zoom == null ? status.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        status = new MapStatus(update.target == null ? status.target : update.target, zoom);
        if (!changePending) {
            changePending = true;
            handler.post(this::reportChange);
        }
    }

    private void reportChange() {
        changePending = false;
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker(this, (MarkerOptions) options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The stand-in never shows an info window. */
    public void hideInfoWindow() {
    }

    void toTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    /** Ground metres per screen pixel: 1 at zoom 18, doubling with each level out. */
    double metresPerPixel() {
        return Math.pow(2, 18 - status.zoom);
    }

    /** The point shown dx, dy pixels from the middle of the view. */
    LatLng pointAt(float dx, float dy) {
        double m = metresPerPixel();
        LatLng c = status.target;
        return new LatLng(c.latitude - dy * m / METRES_PER_DEGREE,
                c.longitude + dx * m / (METRES_PER_DEGREE * Math.cos(Math.toRadians(c.latitude))));
    }

    /** A finger moved the map by dx, dy pixels. */
    void drag(float dx, float dy, boolean first) {
        status = new MapStatus(pointAt(-dx, -dy), status.zoom);
        if (statusListener != null) {
            if (first) {
                statusListener.onMapStatusChangeStart(status);
            }
            statusListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** A tap dx, dy pixels from the middle: the nearest marker within reach, else the map. */
    void tap(float dx, float dy, float reachPixels) {
        LatLng point = pointAt(dx, dy);
        double best = reachPixels * metresPerPixel();
        Marker hit = null;
        for (Marker marker : markers) {
            double d = DistanceUtil.getDistance(point, marker.position);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerListener != null) {
                markerListener.onMarkerClick(hit);
            }
        } else if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        changePending = false;
        statusListener = null;
        clickListener = null;
        markerListener = null;
        markers.clear();
    }
}

/*
 * Stand-in for the Baidu search SDK's PoiSearch (Baidu's server), searching the stand-in POI
 * data: the places whose name holds the keyword within the radius, nearest first, cut into pages.
 * The result reaches the listener later on the main thread, never inside searchNearby; an empty
 * page is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult(page(option));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> page(PoiNearbySearchOption o) {
        List<PoiStore.Entry> hits = new ArrayList<>();
        if (o.location != null && o.keyword != null) {
            for (PoiStore.Entry e : PoiStore.all()) {
                if (e.name.contains(o.keyword) && DistanceUtil.getDistance(o.location, e.location()) <= o.radius) {
                    hits.add(e);
                }
            }
        }
        Collections.sort(hits, (a, b) -> Double.compare(DistanceUtil.getDistance(o.location, a.location()),
                DistanceUtil.getDistance(o.location, b.location())));
        List<PoiInfo> page = new ArrayList<>();
        int from = Math.max(0, o.pageNum) * o.pageCapacity;
        for (int i = from; i < hits.size() && i < from + o.pageCapacity; i++) {
            PoiStore.Entry e = hits.get(i);
            PoiInfo info = new PoiInfo();
            info.name = e.name;
            info.uid = e.uid;
            info.address = e.address;
            info.location = e.location();
            page.add(info);
        }
        return page;
    }
}

/*
 * Stand-in for the Baidu search SDK's SuggestionSearch (Baidu's server): up to 10 places of the
 * stand-in POI data in the given city whose name holds the typed text, in the data's order. The
 * result reaches the listener later on the main thread; none arrives after destroy().
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PoiStore.Entry e : PoiStore.all()) {
            if (found.size() == MAX) {
                break;
            }
            if (option.keyword != null && !option.keyword.isEmpty() && e.name.contains(option.keyword)
                    && e.city.equals(option.city)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = e.name;
                info.city = e.city;
                info.district = e.district;
                info.pt = e.location();
                found.add(info);
            }
        }
        SuggestionResult result = new SuggestionResult(found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}

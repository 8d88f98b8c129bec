/*
 * Stand-in for the Baidu navigation SDK's BaiduNaviManager (turn-by-turn guidance is not rebuilt).
 * initEngine reports start and success on the main thread (the key check passes: status 0);
 * checkEngineStatus tells whether that has happened; launchNavigator hands the start and end of
 * the trip to onJumpToNavigator on the main thread, in a Bundle under the keys below.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
    public static final String START_LAT = "start_lat", START_LNG = "start_lng", START_NAME = "start_name";
    public static final String END_LAT = "end_lat", END_LNG = "end_lng", END_NAME = "end_name";

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    private static BaiduNaviManager instance;
    private boolean engineReady;

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public void initEngine(Activity activity, String sdcardRoot,
                           BNaviEngineManager.NaviEngineInitListener initListener,
                           LBSAuthManagerListener authListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            authListener.onAuthResult(0, "");
            initListener.engineInitStart();
            engineReady = true;
            initListener.engineInitSuccess();
        });
    }

    public boolean checkEngineStatus(Context context) {
        return engineReady;
    }

    public void launchNavigator(Activity activity, double startLat, double startLng, String startName,
                                double endLat, double endLng, String endName,
                                int preference, boolean realGuidance, int strategy,
                                OnStartNavigationListener listener) {
        Bundle bundle = new Bundle();
        bundle.putDouble(START_LAT, startLat);
        bundle.putDouble(START_LNG, startLng);
        bundle.putString(START_NAME, startName);
        bundle.putDouble(END_LAT, endLat);
        bundle.putDouble(END_LNG, endLng);
        bundle.putString(END_NAME, endName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onJumpToNavigator(bundle));
    }
}

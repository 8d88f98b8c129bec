/*
 * Stand-in for Testin crash reporting: logs only.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

/**
 * init ignores appKey; setLocalDebug does nothing.
 */
public class TestinAgent {
    private static final String TAG = "TestinAgent";

    public static void init(Context context, String appKey, String channel) {
        Log.i(TAG, "init " + channel);
    }

    public static void setLocalDebug(boolean debug) {
    }

    public static void uploadException(Context context, String message, Throwable e) {
        Log.w(TAG, message, e);
    }
}

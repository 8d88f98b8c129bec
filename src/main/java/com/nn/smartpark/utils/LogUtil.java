/*
 * Logging wrappers around android.util.Log that print only while the static DEBUG flag is true;
 * overloads without a tag use the shared SmartPark tag.
 */
package com.nn.smartpark.utils;

import android.util.Log;

import com.nn.smartpark.model.api.vo.RESTResult;

public class LogUtil {
    public static final String LOG_TAG = "SmartPark";
    /**
     * Public and mutable, defaulting to false, so nothing is logged until some code sets it to
     * true.
     */
    public static boolean DEBUG = false;


    public static void v(String msg) {
        if (DEBUG) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            // Appending an empty string turns a null message into the text null; overloads without
            // the append, such as i, pass msg as given.
            Log.v(tag, msg + "");
        }
    }


    public static void i(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }


    public static void w(String msg) {
        if (DEBUG) {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg + "");
        }
    }


    public static void d(String msg) {
        if (DEBUG) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg + "");
        }
    }


    public static void e(String msg) {
        if (DEBUG) {
            Log.e(LOG_TAG, msg + "");
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg + "");
        }
    }

    public static void e(String tag, String msg, RESTResult result) {
        if (DEBUG) {
            Log.e(tag, msg + "");
        }
    }
}

/*
 * Reports whether the device has a connected active network, asking the ConnectivityManager afresh
 * on each call.
 */
package com.nn.smartpark.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability.
 */
public class NetUtil {

    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null info means no active network, and an active network can still be connecting, so
        // isConnected is checked too.
        return info != null && info.isConnected();
    }
}

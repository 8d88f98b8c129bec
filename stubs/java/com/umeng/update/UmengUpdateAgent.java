/*
 * Stand-in for Umeng update (an update service; no registry serves it). It compares the app's
 * versionCode with the latest version, the system property smartpark.latestVersion (default: the
 * app's own), and answers the listener later on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        int current = versionCode(context);
        int latest = Integer.getInteger("smartpark.latestVersion", current);
        UmengUpdateListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                if (latest > current) {
                    l.onUpdateReturned(0, new UpdateResponse(latest));
                } else {
                    l.onUpdateReturned(1, null);
                }
            }
        });
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Toast.makeText(context, "发现新版本：" + response.version, Toast.LENGTH_LONG).show();
    }
}

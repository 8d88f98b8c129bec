package com.nn.smartpark.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's running state.
 */
public class AppUtil {

    /**
     * Class name of the top activity of the current task, or "" when none is known.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return "";
        return tasks.get(0).topActivity.getClassName();
    }
}

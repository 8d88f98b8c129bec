/*
 * Shows short toasts, either from text or from a string resource id.
 */
package com.nn.smartpark.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * An int goes to makeText's resource overload, so a number meant to be shown must be passed as
     * text.
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Stand-in for Umeng Push's UmengRegistrar: the device token that PushAgent.enable made, or "".
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE).getString(PushAgent.KEY_TOKEN, "");
    }
}

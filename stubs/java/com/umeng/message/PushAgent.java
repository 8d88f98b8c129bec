/*
 * Stand-in for Umeng Push's PushAgent (a push service; no registry serves it). enable() makes a
 * device token once, keeps it, and hands it to the register callback on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    static final String PREFS = "umeng_push_standin";
    static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        // Renewed for another application (a new one per test under Robolectric).
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
    }

    public void setUnregisterCallback(IUmengUnregisterCallback callback) {
    }

    public void enable(IUmengRegisterCallback callback) {
        String token = UmengRegistrar.getRegistrationId(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
        }
        String registered = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(registered));
    }
}

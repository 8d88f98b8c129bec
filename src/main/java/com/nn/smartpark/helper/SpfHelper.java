package com.nn.smartpark.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file. A missing String reads as "", a missing long as 0
 * and a missing boolean as false unless a default is given.
 */
public class SpfHelper {
    private final SharedPreferences spf;

    public SpfHelper(Context ctx, String fileName) {
        spf = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getData(String key) {
        return getData(key, "");
    }

    public String getData(String key, String def) {
        return spf.getString(key, def);
    }

    public long getLongData(String key) {
        return spf.getLong(key, 0);
    }

    public boolean getBooleanData(String key) {
        return getBooleanData(key, false);
    }

    public boolean getBooleanData(String key, boolean def) {
        return spf.getBoolean(key, def);
    }

    public void saveData(String key, String value) {
        spf.edit().putString(key, value).apply();
    }

    public void saveLongData(String key, long value) {
        spf.edit().putLong(key, value).apply();
    }

    public void saveBooleanData(String key, boolean value) {
        spf.edit().putBoolean(key, value).apply();
    }

    public void clearDatas() {
        spf.edit().clear().apply();
    }
}

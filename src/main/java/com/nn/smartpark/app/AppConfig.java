/*
 * Holds app-wide constants: preference keys for the push device token, the selected car and the
 * cookie, plus the system property name and fallback value for the backend URL, and the default
 * page size. It also fixes two storage folders under external storage and maps integer codes to
 * one-character province abbreviations. ParkApplication reads the selected car and the cookie from
 * the app preference file using these keys.
 */
package com.nn.smartpark.app;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public final static String APP_UMENG_DEVICE_TOKEN = "umeng_device_token";

    /**
     * ParkApplication reads this key from the app preferences, falling back to
     * Constants.DEFAULT_CAR when nothing is stored.
     */
    public final static String KEY_SELECTED_CAR = "KEY_SELECTED_CAR";

    /**
     * Key under which ParkApplication reads the saved cookie string from the app preferences.
     */
    public final static String CONF_COOKIE="cookie";

    /**
     * System property holding the backend base URL, and the URL used when it is not set.
     */
    public final static String API_URL_PROPERTY = "smartpark.api";
    public final static String API_URL_DEFAULT = "http://localhost:8080";
    public final static int PAGINATION_LIST_DEFAULT_PAGESIZE = 10;


    public final static String IN_FLAG_KEY="flag";
    public final static String IN_FLAG_ACTIVE="0";


    /**
     * Computed once when the class loads and ending in a separator, so a file name can be appended
     * directly, giving the storage root followed by /smartnuan/img/.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "smartnuan"
            + File.separator
            + "img"
            + File.separator;
    public final static String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "smartnuan"
            + File.separator
            + "download"
            + File.separator;

    /**
     * Builds a new HashMap on every call, so a caller can change its copy without affecting
     * others. The keys run from 2 to 34 with 7 and 8 absent, so get returns null for 7, 8 and any
     * code outside that range.
     */
    public static final Map<Integer, String> getProvinceMap() {
        Map<Integer, String> provinceMap = new HashMap<>();
        provinceMap.put(2, "津");
        provinceMap.put(3, "沪");
        provinceMap.put(4, "渝");
        provinceMap.put(5, "冀");
        provinceMap.put(6, "贵");
        provinceMap.put(9, "辽");
        provinceMap.put(10, "黑");
        provinceMap.put(11, "湘");
        provinceMap.put(12, "皖");
        provinceMap.put(13, "青");
        provinceMap.put(14, "鲁");
        provinceMap.put(15, "新");
        provinceMap.put(16, "苏");
        provinceMap.put(17, "赣");
        provinceMap.put(18, "鄂");
        provinceMap.put(19, "桂");
        provinceMap.put(20, "川");
        provinceMap.put(21, "甘");
        provinceMap.put(22, "晋");
        provinceMap.put(23, "蒙");
        provinceMap.put(24, "陕");
        provinceMap.put(25, "吉");
        provinceMap.put(26, "闽");
        provinceMap.put(27, "琼");
        provinceMap.put(28, "浙");
        provinceMap.put(29, "京");
        provinceMap.put(30, "宁");
        provinceMap.put(31, "藏");
        provinceMap.put(32, "粤");
        provinceMap.put(33, "云");
        provinceMap.put(34, "豫");
        return provinceMap;
    }
}

/*
 * Shared keys and codes: names of the two preference files ("app" and "user"), keys for values
 * stored in them, crash-reporting setup values, an activity result code, appointment status codes
 * and the label used when no car is chosen. ParkApplication opens preference helpers by the
 * SPF_NAME_ values and reads user id, phone, pay mode and car list through the SPF_KEY_ keys.
 */
package com.nn.smartpark.app;

public class Constants {
    public static final String SPF_KEY_FIRST = "isfirst";
    public static final String SPF_KEY_LOGIN = "islogin";
    public static final String SPF_KEY_ID = "id";
    public static final String SPF_KEY_PHONE = "mobile";
    public static final String SPF_KEY_NAME = "name";
    public static final String SPF_KEY_SEX = "sex";
    public static final String SPF_KEY_AVATAR = "avatar";
    /**
     * The stored value is a JSON array of strings, which ParkApplication.getUserCars parses into a
     * list.
     */
    public static final String SPF_KEY_CAR = "car";
    public static final String SPF_KEY_PAY = "pay";
    public static final String SPF_KEY_GUIDE_MAP = "guideMap";
    public static final String SPF_KEY_GUIDE_CAR = "guideCar";

    public static final String SPF_NAME_APP = "app";
    public static final String SPF_NAME_USER = "user";

    public static final String TESTIN_APP_KEY = "YOUR_TESTIN_APP_KEY";
    public static final String TESTIN_CHANNEL_ID = "360";

    public static final int RESULT_DELETE = 101;

    //预约停车四种状态，0 未到 1 已到 2 离开 3 过期
    public static final String APPOINTMENT_STATUS_UN_VISIT = "0";
    /**
     * The statuses are strings, so compare them with equals rather than as numbers.
     */
    public static final String APPOINTMENT_STATUS_VISITED = "1";
    public static final String APPOINTMENT_STATUS_LEAVE = "2";
    public static final String APPOINTMENT_STATUS_EXPIRE = "3";

    //默认车辆
    public static final String DEFAULT_CAR = "无车辆";
}

package com.nn.smartpark.utils;

import android.text.TextUtils;

import com.nn.smartpark.app.Constants;

import java.util.List;

/**
 * Text checks for input fields, and small string helpers.
 */
public class StringUtils {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean IsMobileNum(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Exactly four digits.
     */
    public static boolean IsVerifyCode4(String code) {
        return code != null && code.matches("\\d{4}");
    }

    /**
     * A plate without its province character: a letter, then five characters (six for a
     * new-energy plate) of letters and digits, in either case.
     */
    public static boolean IsPlateNo(String plateNo) {
        return plateNo != null && plateNo.matches("[A-Za-z][A-Za-z0-9]{5,6}");
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * True for no car: null, empty or the placeholder Constants.DEFAULT_CAR.
     */
    public static boolean isCurrentCarEmpty(String car) {
        return isEmpty(car) || Constants.DEFAULT_CAR.equals(car);
    }

    /**
     * "yyyy-M-d" to "yyyy-MM-dd"; text already padded stays as it is.
     */
    public static String formatTo4ymmdd(String date) {
        String[] p = date.split("-");
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    public static String join(List<String> list, String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }
}

/*
 * Static helpers that turn dates into text in fixed patterns, compute day or minute gaps, split
 * durations into hours, minutes and seconds, and label dates as today or yesterday. Most methods
 * format through one of the shared SimpleDateFormat constants, which the getters also hand out,
 * while getDateStr, daysBetween and getStrDay build a new formatter on each call. The yesterday
 * helpers shift a Calendar back one day before formatting.
 */
package com.nn.smartpark.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    /**
     * 日期格式化的模版
     */
    private static final String DATE_FORMAT_4YMD = "yyyy-MM-dd";
    /**
     * Chinese characters are not pattern letters, so SimpleDateFormat prints them as literal text
     * between the fields.
     */
    private static final String DATE_FORMAT_4YMD_ZN = "yyyy年MM月dd日";
    private static final String DATA_FORMAT_4YMDHMS_ZN = "yyyy年MM月dd日HH时mm分ss秒";
    private static final String DATA_FORMAT_4YMDHM_ZN = "yyyy年MM月dd日HH时mm分";
    private static final String DATE_FORMAT_4YYYYMMDD = "yyyyMMdd";

    private static final String DATE_FORMAT_4YM = "yyyy-MM";
    private static final String DATE_FORMAT_4YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_4YMDHMS_NUMBER = "yyyyMMddHHmmss";

    private static final String DATE_FORMAT_4YM2 = "yyyyMM";
    private static final String DATA_FOMAT_MDHM = "MM/dd HH:mm";

    private static final String DATE_FORMAT_HHMM = "HH:mm";

    private static final String DATA_FOMAT_MDHM2 = "MM-dd HH:mm";
    private static final String DATE_FORMAT_YYMMDD = "yy/MM/dd";

    /**
     * Built once at class load with the default locale and time zone of that moment; every helper
     * that goes through a getter shares the same instance.
     */
    private static final SimpleDateFormat SDF_4YMD = new SimpleDateFormat(DATE_FORMAT_4YMD);
    private static final SimpleDateFormat SDF_4YYYYMMDD = new SimpleDateFormat(DATE_FORMAT_4YYYYMMDD);

    private static final SimpleDateFormat SDF_4YM = new SimpleDateFormat(DATE_FORMAT_4YM);
    private static final SimpleDateFormat SDF_4YM2 = new SimpleDateFormat(DATE_FORMAT_4YM2);
    private static final SimpleDateFormat SDF_4YMDHMS = new SimpleDateFormat(DATE_FORMAT_4YMDHMS);
    private static final SimpleDateFormat SDF_MDHM = new SimpleDateFormat(DATA_FOMAT_MDHM);
    private static final SimpleDateFormat SDF_4YMD_ZN = new SimpleDateFormat(DATE_FORMAT_4YMD_ZN);
    private static final SimpleDateFormat SDF_4YMDHMS_ZN = new SimpleDateFormat(DATA_FORMAT_4YMDHMS_ZN);
    private static final SimpleDateFormat SDF_4YMDHM_ZN = new SimpleDateFormat(DATA_FORMAT_4YMDHM_ZN);
    private static final SimpleDateFormat SDF_MDHM2 = new SimpleDateFormat(DATA_FOMAT_MDHM2);

    private static final SimpleDateFormat SDF_4YMDHMS_NUMBER = new SimpleDateFormat(DATE_FORMAT_4YMDHMS_NUMBER);

    /**
     * No null check here: a null sdf or date fails inside format, while getSysTime(sdf) below
     * returns null for a null formatter.
     */
    public static String getFormatDate(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    public static String getSysTime() {
        return getSdf4ymdhms().format(new Date());
    }

    public static String getSysTime(SimpleDateFormat sdf) {
        return sdf != null ? sdf.format(new Date()) : null;
    }

    public static String getSysDate() {
        return getSdf4ymd().format(new Date());
    }

    public static String getSysDateNoSeparator() {
        return getSdf4yyyymmdd().format(new Date());
    }

    public static String getYesterday() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first of a month this gives
        // the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        return getSdf4yyyymmdd().format(cal.getTime());
    }

    public static String getYesterday4ymd() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return getSdf4ymd().format(cal.getTime());
    }

    public static String getYesterday4ymdBegin() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        // Appends a fixed time to yesterday's yyyy-MM-dd, giving text in the same layout as
        // SDF_4YMDHMS for the start of that day.
        return new StringBuilder(getSdf4ymd().format(cal.getTime())).append(" ").append("00:00:00").toString();
    }

    public static String getYesterday4ymdEnd() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return new StringBuilder(getSdf4ymd().format(cal.getTime())).append(" ").append("23:59:59").toString();
    }

    public static String getSysYearMonth() {
        return getSdf4ym().format(new Date());
    }

    /**
     * 根据模板，返回格式化后的时间，如果给定时间为null，则采用当前时间
     */
    public static String getDateStr(String pattern, final Date date) {
        String result = null;
        // Returns null when StringUtils.isBlank reports the pattern; an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        if (StringUtils.isBlank(pattern)) {
            return null;
        }
        Date d;
        if (date == null) {
            d = new Date();
        } else {
            d = date;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        result = sdf.format(d);
        return result;
    }

    /**
     * @Description ：根据两个时间，返回相差的天数
     */

    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and reparsing through yyyy-MM-dd drops the time of day, so both dates become
        // local midnight; 23:50 on one day and 00:10 on the next give 1, not 0.
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Rounded to whole days, so a 23- or 25-hour day at a daylight-saving change still counts
        // as one; the result is negative when bdate is earlier than smdate.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        // Going through a string, a difference outside the int range throws NumberFormatException
        // instead of wrapping.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * @Description ：根据两个时间，返回相差的分钟
     */

    public static int minutesBetween(Date smdate, Date bdate) throws ParseException {
        // Unlike daysBetween, the time of day is kept; integer division truncates toward zero, so
        // 119999 ms gives 1 and -90000 ms gives -1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_minutes = (time2 - time1) / (1000 * 60);

        return Integer.parseInt(String.valueOf(between_minutes));
    }

    /**
     * @Description 将传入的秒N转换成N时n分n秒格式字符串
     */
    public static String splitToComponentTimes(String totalTime) {
        // 单位秒
        String result = "系统异常，暂无数据";
        // Float.valueOf throws for null or non-numeric input, and the catch then returns the
        // fallback message.
        double longVal = 0;
        try {
            longVal = Float.valueOf(totalTime);
        } catch (Exception ex) {
            return result;
        }
        // The cast applies before the division, dropping fractional seconds: "3725.9" becomes
        // 3725, giving hour 1, then 125 seconds left in minute, so min 2 and second 5.
        int hour = (int) longVal / 3600;
        int minute = (int) longVal - hour * 3600;
        int min = minute / 60;
        minute = minute - min * 60;
        int second = minute;
        result = hour + "小时" + min + "分钟" + second + "秒";
        return result;
    }
    /**
     * @Description 将传入的毫秒数转换成N小时N分钟格式字符串(按分钟取整)
     */
    public static String splitToComponentTimes(long longVal) {
        // 单位分钟
        longVal /= 60 * 1000;
        // longVal is already truncated to whole minutes: 5430000 ms is 90 minutes, shown as
        // 1小时30分钟; below one hour the hour part is omitted, so 59999 ms gives 0分钟.
        long longValHour = longVal / 60;

        return (longValHour > 0 ? longValHour + "小时" : "")
                + longVal % 60 + "分钟";
    }

    /**
     * @Description 将时间格式化为今天、昨天或日期的显示形式
     */
    public static String getStrDay(Date day, boolean showMonth) {
        return getStrDay(day, false, showMonth);
    }

    /**
     * @Description 将时间格式化为今天、昨天或日期的显示形式，可附带时分
     */
    public static String getStrDay(Date day, boolean showTime, boolean showMonth) {
        String time = "";
        // The words 今天 and 昨天 are literal prefixes in the pattern, and showTime adds hours and
        // minutes after a space.
        final String todySDF = "今天" + (showTime ? " HH:mm" : "");
        final String yesterDaySDF = "昨天" + (showTime ? " HH:mm" : "");
        final String otherSDF = DATE_FORMAT_YYMMDD + (showTime ? " HH:mm" : "");
        // With showMonth set the today and yesterday check is skipped and every date uses the
        // yy/MM/dd pattern.
        if (!showMonth) {
            final Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTime(day);

            final Date now = new Date();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            // The cutoff is the start of today with hour, minute, second and millisecond zeroed;
            // only times strictly after it print as 今天.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // A time exactly at today's midnight is not after the cutoff and so is labelled 昨天;
            // future times are labelled 今天.
            if (dayCalendar.after(calendar)) {
                SimpleDateFormat sfd1 = new SimpleDateFormat(todySDF);
                time = sfd1.format(day);
                return time;
            }

            // Moves the cutoff to yesterday's midnight; anything after it but not after today's
            // midnight is yesterday, and older dates fall through to yy/MM/dd.
            calendar.add(Calendar.DATE, -1);
            if (dayCalendar.after(calendar)) {
                SimpleDateFormat sfd1 = new SimpleDateFormat(yesterDaySDF);
                time = sfd1.format(day);
                return time;
            }

            SimpleDateFormat sfd = new SimpleDateFormat(otherSDF);
            time = sfd.format(day);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(otherSDF);
            time = sdf.format(day);
        }

        return time;

    }

    /**
     * year-month-day 日期模板
     */
    public static String getDateFormat4ymd() {
        return DATE_FORMAT_4YMD;
    }

    /**
     * year-month 日期模板
     */
    public static String getDateFormat4ym() {
        return DATE_FORMAT_4YM;
    }

    /**
     * Pattern getters return the raw template strings, for example to pass to getDateStr.
     */
    public static String getDateFormat4ymdhms() {
        return DATE_FORMAT_4YMDHMS;
    }

    public static String getDateFormat4ymdZn() {
        return DATE_FORMAT_4YMD_ZN;
    }

    public static String getDataFormat4ymdhmsZn() {
        return DATA_FORMAT_4YMDHMS_ZN;
    }

    public static String getDataFormat4ymdhmZn() {
        return DATA_FORMAT_4YMDHM_ZN;
    }


    public static String getDateFormatYymmdd() {
        return DATE_FORMAT_YYMMDD;
    }

    public static String getDateFormatHhmm() {
        return DATE_FORMAT_HHMM;
    }

    /**
     * year-month-day SimpleDateFormat
     */
    public static SimpleDateFormat getSdf4ymd() {
        return SDF_4YMD;
    }

    public static SimpleDateFormat getSdf4ym() {
        return SDF_4YM;
    }

    /**
     * Formatter getters return the shared instances, so setting a time zone or lenience on one
     * changes the output of every helper that uses it, such as getSysTime with this one.
     */
    public static SimpleDateFormat getSdf4ymdhms() {
        return SDF_4YMDHMS;
    }

    public static SimpleDateFormat getSdf4ymdZn() {
        return SDF_4YMD_ZN;
    }

    public static SimpleDateFormat getSdf4ymdhmsZn() {
        return SDF_4YMDHMS_ZN;
    }

    public static SimpleDateFormat getSdf4ymdhmZn() {
        return SDF_4YMDHM_ZN;
    }

    public static String getDateFormat4yyyymmdd() {
        return DATE_FORMAT_4YYYYMMDD;
    }

    public static SimpleDateFormat getSdf4yyyymmdd() {
        return SDF_4YYYYMMDD;
    }

    public static String getDateFormat4ym2() {
        return DATE_FORMAT_4YM2;
    }

    public static SimpleDateFormat getSdf4ym2() {
        return SDF_4YM2;
    }


    public static SimpleDateFormat getSdfMdhm() {
        return SDF_MDHM;
    }

    public static SimpleDateFormat getSdfMdhm2() {
        return SDF_MDHM2;
    }

    public static SimpleDateFormat getSDF_4YMDHMS_NUMBER() {
        return SDF_4YMDHMS_NUMBER;
    }
}

/*
 * Turns epoch milliseconds into Chinese-labelled date and time strings, and parses yyyy-MM-dd text
 * back to milliseconds. getNewsTime and getMsgTime build relative labels such as 今天 from
 * getHourMin and getMonthDay. The int getters pull single Calendar fields. Every call creates its
 * own SimpleDateFormat or Calendar, so no state is shared, and results follow the device's default
 * time zone.
 */
package com.nn.smartpark.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YoTimeUtil {

	/**
	 * 
	 * 功能描述: 毫秒转化成出时间格式(yyyy-MM-dd HH:mm) 输入参数: long milliSecond: 毫秒 返回值: String
	 */
	public static String getTime(long milliSecond) {
		// Uses the default locale and time zone; for example, 0 ms on a UTC+8 device formats as
		// "1970-01-01 08:00".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(milliSecond));
	}

	/**
	 * 
	 * 功能描述: 毫秒转化成时间格式(yy年MM月dd日 HH:mm) 输入参数: long milliSecond: 毫秒 返回值: String
	 */
	public static String getYearDay(long milliSecond) {
		SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日 HH:mm");
		return format.format(new Date(milliSecond));
	}

	/**
	 * 
	 * 功能描述: 毫秒转化成时间格式(MM月dd日 HH:mm) 输入参数: long milliSecond: 毫秒 返回值: String
	 */
	public static String getDetailDay(long milliSecond) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		return format.format(new Date(milliSecond));
	}

	public static String getWeek(long milliSecond) {
		String format = "星期";
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(milliSecond);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value appends one character
		// to the 星期 prefix.
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			format += "天";
			break;
		case Calendar.MONDAY:
			format += "一";
			break;
		case Calendar.TUESDAY:
			format += "二";
			break;
		case Calendar.WEDNESDAY:
			format += "三";
			break;
		case Calendar.THURSDAY:
			format += "四";
			break;
		case Calendar.FRIDAY:
			format += "五";
			break;
		case Calendar.SATURDAY:
			format += "六";
			break;
		}
		return format;
	}

	/**
	 * 
	 * 功能描述: long时间差转化成字符串时间(xx小时xx分钟) 输入参数: @param diffTime: 毫秒差 返回值: String
	 */

	public static String getDiffTime(long diffTime) {
		// Integer division drops partial minutes: 5,430,000 ms gives 90 minutes, then 1 hour and
		// 30 minutes, so the result is "1小时 30分钟". 7,200,000 ms gives "2小时 " with its trailing
		// space, and 59,999 ms gives "0分钟".
		long diff_minute = diffTime / 1000 / 60;
		if (diff_minute < 60) {
			return diff_minute + "分钟";
		} else {
			long diff_hour = diff_minute / 60;
			diff_minute = diff_minute % 60;
			if (diff_minute != 0) {
				return diff_hour + "小时 " + diff_minute + "分钟";
			} else {
				return diff_hour + "小时 ";
			}
		}
	}

	public static String getMonthDay(long milliSecond) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		return format.format(new Date(milliSecond));
	}

	public static String getHourMin(long milliSecond) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(milliSecond));
	}


	/**
	 * 获得指定日期(yyyy-MM-dd)的时间戳
	 * 
	 * @throws ParseException
	 */
	public static long getTime(String fString) throws ParseException {
		// Parsing follows the default time zone, so the result is local midnight of that date;
		// text that does not start with the pattern throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);

		Date date = format.parse(fString);

		return date.getTime();
	}

	/**
	 * 
	 * 根据时间戳与现在相差的整天数显示时间：
	 * 
	 * 0天为“今天 HH:mm”，1天为“昨天 HH:mm”，2天为“前天 HH:mm”，其余为“MM月dd日”
	 */
	public static String getNewsTime(long timesamp) {
		long currentTime = System.currentTimeMillis();
		String tempDate = null;
		// Counts whole 24-hour spans, truncated toward zero, rather than calendar days, and abs
		// makes past and future alike. A timestamp 30 hours old gives -108,000,000 / 86,400,000 =
		// -1, so 昨天; 23:00 seen at 01:00 the next day is still 今天.
		int tempDay = (int) ((timesamp - currentTime) / 1000 / 60 / 60 / 24);
		switch (Math.abs(tempDay)) {
		case 0:
			tempDate = "今天 " + getHourMin(timesamp);
			break;
		case 1:
			tempDate = "昨天 " + getHourMin(timesamp);
			break;
		case 2:
			tempDate = "前天 " + getHourMin(timesamp);
			break;
		default:
			tempDate = getMonthDay(timesamp);
			break;
		}

		return tempDate;
	}

	/**
	 * 
	 * 根据时间戳的日期显示时间：
	 * 
	 * 同年同月的今天为“今天 HH:mm”，昨天为“昨天HH:mm”，其余为“MM月dd日”；
	 
	 * 不在今年则返回空字符串
	 */
	public static String getMsgTime(long timesamp) {
		// Unlike getNewsTime, this compares calendar fields. It stays empty when the year differs.
		String tempDate = "";

		Date tempDate1 = new Date(timesamp);
		Date tempDate2 = new Date(System.currentTimeMillis());

		int year1 = getYear(tempDate1);
		int year2 = getYear(tempDate2);

		int month1 = getMonth(tempDate1);
		int month2 = getMonth(tempDate2);

		int day1 = getDay(tempDate1);
		int day2 = getDay(tempDate2);


		if (year1 == year2) {
			if (month1 == month2) {
				// The day delta only counts within one month, so the last day of the previous
				// month, or any future day, falls through to getMonthDay.
				int delta = day2 - day1;
				if (delta == 0) {
					tempDate = "今天 " + getHourMin(timesamp);
				} else if (delta == 1) {
					tempDate = "昨天" + getHourMin(timesamp);
				} else {
					tempDate = getMonthDay(timesamp);
				}
			} else {
				tempDate = getMonthDay(timesamp);
			}
		}
		return tempDate;
	}

	/**
	 * 是否与今年不在同一年
	 */
	public static boolean isOffYear(long timesamp) {
		Date tempDate1 = new Date(timesamp);
		Date tempDate2 = new Date(System.currentTimeMillis());

		int year1 = getYear(tempDate1);
		int year2 = getYear(tempDate2);

		// True whenever the calendar years differ, in either direction.
		return Math.abs(year2 - year1) > 0;
	}

	/**
	 * 获得年
	 */
	public static int getYear(Date date) {
		// Calendar.getInstance uses the default time zone and locale, so every getter below
		// depends on device settings.
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		// Calendar.MONTH is zero-based, hence +1 below.
		return localCalendar.get(Calendar.YEAR);
	}

	/**
	 * 获得月
	 */
	public static int getMonth(Date date) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		return localCalendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取日
	 */
	public static int getDay(Date date) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		return localCalendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取时
	 */
	public static int getHour(Date date) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		// HOUR_OF_DAY gives 0 to 23 rather than a 12-hour clock.
		return localCalendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取分
	 */
	public static int getMinute(Date date) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		return localCalendar.get(Calendar.MINUTE);
	}
}

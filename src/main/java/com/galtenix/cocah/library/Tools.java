/*
 * Static helpers for checking whether a service is running, comparing calendar days, formatting
 * timestamps and measuring hour differences between two timestamp strings. getCurrentDate caches
 * today's year, month and day in static fields that getCurrentTime reads, so getCurrentDate must
 * run first.
 */
package com.galtenix.cocah.library;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Tools {
    public static int calendarYear;
    public static int calendarMonth;
    /**
     * These stay 0 until getCurrentDate fills them; calendarMonth is zero-based as in Calendar.
     */
    public static int calendarDay;

    /**
     * Compares the full class name against at most 30 running services. An empty list or any
     * exception returns false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
            if (serviceList.size() > 0) {
                for (int i = 0; i < serviceList.size(); i++) {
                    if (serviceList.get(i).service.getClassName().equals(className)) {
                        isRunning = true;
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            return isRunning;
        }
    }

    public static boolean IsSameDay(Date date, Date sameDate) {
        if (date == null || sameDate == null) {
            return false;
        }
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(sameDate);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH in the default time zone, so the time
        // of day is ignored. A null argument returns false.
        return nowCalendar.get(1) == dateCalendar.get(1) && nowCalendar.get(2) == dateCalendar.get(2) && nowCalendar.get(5) == dateCalendar.get(5);
    }

    public static String getCurrentTime() {
        Calendar now = Calendar.getInstance();
        DecimalFormat df = new DecimalFormat("00");
        Date day = new Date(calendarYear - 1900, calendarMonth, calendarDay);
        // Year and month come from the cached fields, while the day, hour and minute come from the
        // live clock. Seconds are always "00", and "00" padding turns 9:05 into "09:05".
        return String.valueOf(day.getYear() + 1900) + "-" + df.format(day.getMonth() + 1) + "-" + df.format(now.get(5)) + " " + df.format(now.get(11)) + ":" + df.format(now.get(12)) + ":00";
    }

    public static String getCurrentDate() {
        Calendar now = Calendar.getInstance();
        calendarYear = now.get(1);
        calendarMonth = now.get(2);
        calendarDay = now.get(5);
        // Month is zero-based, so +1 turns a stored 0 into "01".
        Date day = new Date(calendarYear - 1900, calendarMonth, calendarDay);
        DecimalFormat df = new DecimalFormat("00");
        return String.valueOf(day.getYear() + 1900) + "-" + df.format(day.getMonth() + 1) + "-" + df.format(now.get(5)) + " " + df.format(now.get(11)) + ":" + df.format(now.get(12)) + ":00";
    }

    public static Date ConverToDate(String strDate) throws Exception {
        // Uses the default locale and throws ParseException when the string doesn't start with
        // yyyy-MM-dd.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.parse(strDate);
    }

    public static int getCurrentHour() {
        Calendar now = Calendar.getInstance();
        // Field 11 is HOUR_OF_DAY, which runs from 0 to 23.
        return now.get(11);
    }

    /**
     * Returns whole hours from startTime to endTime, dropping leftover minutes, and returns 0 if
     * either string fails to parse. For example, a 26.5 h gap is 95,400,000 ms: days = 1, hours =
     * 9,000,000 / 3,600,000 = 2, then 2 + 24 = 26.
     */
    public static long getCompareHour(String startTime, String endTime) {
        long result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date d1 = format.parse(startTime);
            Date d2 = format.parse(endTime);
            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(d1);
            cal2.setTime(d2);
            long times = cal2.getTimeInMillis() - cal1.getTimeInMillis();
            formatDuring(times);
            long days = times / 86400000;
            long hours = (times % 86400000) / 3600000;
            long minutes = (times % 3600000) / 60000;
            long secondes = (times % 60000) / 1000;
            // Whole days are folded back into the hour count only when days is positive.
            if (days > 0) {
                hours += 24 * days;
            }
            result = (int) hours;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds; for example, 90,061,000 gives "1
     * days 1 hours 1 minutes 1 seconds ".
     */
    public static String formatDuring(long mss) {
        long days = mss / 86400000;
        long hours = (mss % 86400000) / 3600000;
        long minutes = (mss % 3600000) / 60000;
        long seconds = (mss % 60000) / 1000;
        return String.valueOf(days) + " days " + hours + " hours " + minutes + " minutes " + seconds + " seconds ";
    }
}

/*
 * Wraps a Calendar set once at construction and reads its fields or formats it. The static methods
 * format plain millis with a new SimpleDateFormat per call, in the default locale and time zone.
 * Day comparisons go through the yyyy-MM-dd text, so two instants match when they fall on the same
 * local date. getDateList builds the labels for a run of days from a cloned calendar.
 */
package com.smart.android.utils;

import com.smart.android.utils.model.MyDateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time (millis) with its calendar fields, and the formats the lists show:
 * formatDate yyyy-MM-dd, formatDateTime yyyy-MM-dd HH:mm, formatTime HH:mm,
 * formatDayAndTime MM-dd HH:mm.
 */
public class DateTime {

    /**
     * Index 0 is Sunday, matching getDayOfWeek and Calendar.DAY_OF_WEEK minus 1.
     */
    public static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static final String[] MONTH_NAMES = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String TIME = "HH:mm";
    private static final String DAY_AND_TIME = "MM-dd HH:mm";

    /**
     * Starts at the current time, which the text constructor keeps when parsing fails.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateTime(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public DateTime(Date date) {
        calendar.setTime(date);
    }

    /**
     * Parses text with the pattern; text that does not parse gives the current time.
     */
    public DateTime(String text, String pattern) {
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. A null text
            // throws NullPointerException at trim, which is not caught. The default formatter is
            // lenient, so an out-of-range field such as month 13 rolls into the next year instead
            // of failing.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (ParseException ignore) {
        }
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public String formatDate(String pattern) {
        return format(pattern);
    }

    public String formatDate() {
        return format(DATE);
    }

    public String getShortDate() {
        return format("MM-dd");
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public int getMonth() {
        // Calendar.MONTH counts from 0, so January's 0 becomes 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfMonth() {
        return getDay();
    }

    /**
     * 0 (Sunday) to 6 (Saturday): the index into WEEKDAYS.
     */
    public int getDayOfWeek() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public static String format(long millis) {
        return formatDateTime(millis);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return format(millis, DATE);
    }

    public static String formatDate(boolean withTime, long millis) {
        return withTime ? formatDateTime(millis) : formatDate(millis);
    }

    public static String formatDateTime(long millis) {
        return format(millis, DATE_TIME);
    }

    public static String formatTime(long millis) {
        return format(millis, TIME);
    }

    public static String formatDayAndTime(long millis) {
        return format(millis, DAY_AND_TIME);
    }

    public static String formatMillisWithTime(long millis) {
        return formatDateTime(millis);
    }

    public static String formatWithTime(Date date) {
        return formatDateTime(date.getTime());
    }

    public static boolean isSameDay(long millis1, long millis2) {
        // Compares the local date text, so 23:59 and 00:01 of the next day differ even though they
        // are two minutes apart.
        return formatDate(millis1).equals(formatDate(millis2));
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    /**
     * The millis of a yyyy-MM-dd date: its first millisecond for a start, its last for an end;
     * 0 when the text does not parse.
     */
    public static long toMillis(boolean start, String date) {
        try {
            Date d = new SimpleDateFormat(DATE, Locale.getDefault()).parse(date.trim());
            if (d == null) {
                return 0;
            }
            // The parsed value is local midnight m. An end adds 24 h less 1 ms, giving m +
            // 86399999, the day's last millisecond.
            return start ? d.getTime() : d.getTime() + 24L * 60 * 60 * 1000 - 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * count days from the calendar's day on: date yyyy-MM-dd, shown as "MM月dd日 周X" ("今天" for
     * today). The calendar is not changed.
     */
    public static ArrayList<MyDateModel> getDateList(Calendar from, int count) {
        ArrayList<MyDateModel> list = new ArrayList<>();
        // Cloned so the loop's add calls do not move the caller's calendar.
        Calendar day = (Calendar) from.clone();
        SimpleDateFormat display = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        for (int i = 0; i < count; i++) {
            long millis = day.getTimeInMillis();
            // Each day is checked against the current clock, so only the entry on today's date
            // reads 今天. A count of 0 or less gives an empty list.
            String text = isToday(millis) ? "今天"
                    : display.format(day.getTime()) + " " + WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
            list.add(new MyDateModel(formatDate(millis), text));
            // Adding to DAY_OF_MONTH rolls over month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}

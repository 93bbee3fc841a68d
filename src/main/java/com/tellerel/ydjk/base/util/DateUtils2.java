package com.tellerel.ydjk.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and parsing with a pattern, and the day boundaries the health charts use.
 */
public class DateUtils2 {

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A millisecond timestamp; 0 or less (no reading) gives "".
     */
    public static String formatDate(long time, String pattern) {
        if (time <= 0) {
            return "";
        }
        return formatDate(new Date(time), pattern);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * Text in the pattern to a date; null when it does not match.
     */
    public static Date parse(String text, String pattern) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Lenient: an out-of-range day rolls into the next month, and text after a match is
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A millisecond timestamp to a date, cut to the pattern's precision.
     */
    public static Date parse(long time, String pattern) {
        // Example: pattern yyyy-MM-dd gives local midnight of that day; a time of 0 or less gives
        // null.
        return parse(formatDate(time, pattern), pattern);
    }

    public static Date getDateByString(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * Whole days from one date to the other, whichever comes first.
     */
    public static int daysBetween(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        // Truncates: 47 hours count as 1 day.
        return (int) Math.abs(TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime()));
    }

    /**
     * Sets the calendar to 00:00:00.000 of its day.
     */
    public static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY, not HOUR, so an afternoon time also goes to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void setDayZeroTime(Calendar calendar) {
        clearTime(calendar);
    }

    public static void setStartOfDay(Calendar calendar) {
        clearTime(calendar);
    }
}

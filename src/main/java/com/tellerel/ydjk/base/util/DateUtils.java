package com.tellerel.ydjk.base.util;

/**
 * Formats a measurement timestamp for display.
 */
public class DateUtils {

    public static String formatDate(long time, String pattern) {
        // 0 or a negative time gives an empty string.
        return DateUtils2.formatDate(time, pattern);
    }
}

/*
 * Formats epoch milliseconds with the given pattern, using a new SimpleDateFormat each call in the
 * default locale and time zone.
 */
package com.talriro.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class WYDateUtils {

    public static String getStringByLong(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

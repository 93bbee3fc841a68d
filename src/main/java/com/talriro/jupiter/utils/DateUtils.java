package com.talriro.jupiter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** yyyyMMdd: the net-diagnosis day directories are named so and compared as numbers. */
    public static String timestampToStringYMD(long timestamp) {
        // Uses the local time zone: 0 gives 19700101 in UTC but 19691231 west of it. A new
        // formatter per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String timestampToStringYMDHMS(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }
}

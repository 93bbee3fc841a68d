/*
 * Formats a duration for display as zero-padded minutes and seconds.
 */
package com.talriro.picture.lib.r;

import java.util.Locale;

/**
 * Milliseconds as mm:ss, e.g. 75000 gives "01:15".
 */
public class DurationFormatter {
    public static String format(long millis) {
        // Partial seconds are dropped, and minutes can go past 59, e.g. 3,600,000 gives 60:00.
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

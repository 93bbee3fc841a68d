/*
 * Null-safe string checks: null and zero-length text both count as empty, but whitespace does not.
 */
package com.tellerel.ydjk.base.util;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}

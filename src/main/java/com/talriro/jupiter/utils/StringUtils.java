/*
 * Treats blank text and the word "null" in any case, such as " NULL ", as null.
 */
package com.talriro.jupiter.utils;

public class StringUtils {
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}

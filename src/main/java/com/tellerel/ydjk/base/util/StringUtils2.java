package com.tellerel.ydjk.base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * String checks and the number formats that the health cards and charts show.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Not empty and not the text "null".
     */
    public static boolean isValid(String s) {
        // Rejects the literal text "null" in any case, with surrounding spaces.
        return isNotEmpty(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /**
     * At most one decimal place, trailing zeros dropped: 12.0 gives "12", 12.34 gives "12.3".
     */
    public static String formatNumber(double value) {
        // Rounds half-even, so 0.25 gives "0.2"; the separator follows the default locale.
        return new DecimalFormat("0.#").format(value);
    }

    public static String formatNumber(String value) {
        if (isEmpty(value)) {
            // Empty input shows "0"; text that is not a number comes back unchanged.
            return "0";
        }
        try {
            return formatNumber(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Two decimal places, trailing zeros dropped.
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Always one decimal place: 21 gives "21.0".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.0").format(value);
    }

    public static String removeTrailingZeros(String value) {
        if (isEmpty(value)) {
            return value;
        }
        try {
            // "12.500" gives "12.5", "100.0" gives "100"; toPlainString avoids "1E+2".
            return new BigDecimal(value).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String replace(String s, String target, String replacement) {
        // Null in, null out.
        return s == null ? null : s.replace(target, replacement);
    }

    public static String replaceAll(String s, String regex, String replacement) {
        return s == null ? null : s.replaceAll(regex, replacement);
    }
}

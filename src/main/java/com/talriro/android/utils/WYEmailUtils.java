package com.talriro.android.utils;

/**
 * Email masking: the name keeps its first character ("a***@example.com").
 */
public class WYEmailUtils {

    public static String emailCoverSensitive(String email) {
        int at = email.indexOf('@');
        // No '@', or '@' first, leaves the address unchanged.
        if (at <= 0) {
            return email;
        }
        return email.charAt(0) + "***" + email.substring(at);
    }
}

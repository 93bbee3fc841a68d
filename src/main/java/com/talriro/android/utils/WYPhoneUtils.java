package com.talriro.android.utils;

/**
 * Phone number masking by region.
 */
public class WYPhoneUtils {

    /**
     * Mainland mobile: 13812345678 gives 138****5678.
     */
    public static String phoneCoverSensitive(String phone) {
        // Needs at least 7 characters; shorter input throws.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Hong Kong: 51234567 gives 5123****.
     */
    public static String HKphoneCoverSensitive(String phone) {
        // Needs at least 4 characters; everything after them is dropped.
        return phone.substring(0, 4) + "****";
    }

    /**
     * Taiwan: 0912345678 gives 0912***678.
     */
    public static String TWphoneCoverSensitive(String phone) {
        // Keeps everything from index 7 on, so longer numbers show more.
        return phone.substring(0, 4) + "***" + phone.substring(7);
    }
}

/*
 * Device and app information helpers. getDeviceId returns an identifier cached in the "WYUtils_SP"
 * preferences under "randomId". A stored value is reused unless it is empty or made only of zeros.
 * Otherwise ANDROID_ID is tried, then a random UUID, and whichever is chosen is saved. The version
 * helpers read the package versionName, falling back to "0.0", and formatVersion reduces it to
 * digits with at most one dot.
 */
package com.talriro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备工具类
 */
public class WYAppConfigUtils {
    private static final String TAG = "WYAppConfigUtils";
    public static final String RANDOM_ID = "randomId";
    public static final String WY_UTILS_SP = "WYUtils_SP";

    /**
     * 格式化版本
     *
     * @param version 版本号字符串
     */
    public static String formatVersion(String version) {
        // Keeps every digit and only the first dot, and drops all other characters. Example:
        // "1.2.3-beta" becomes "1.23".
        char[] cs = version.toCharArray();
        version = "";
        boolean hasPoint = false;
        for (char c : cs) {
            if (c == '.') {
                if (!hasPoint) {
                    version += c;
                    hasPoint = true;
                }
            } else if (c >= '0' && c <= '9')
                version += c;
        }
        return version;
    }

    /**
     * 得到设备唯一识别号
     *
     * @param context 上下文
     * @return 设备唯一识别号
     */
    public static String getDeviceId(Context context) {
        String result = "";
        if (context != null) {
            try {
                SharedPreferences preferences = context.getSharedPreferences(WY_UTILS_SP, 0);
                result = preferences.getString(RANDOM_ID, "");
                // Once a usable value has been stored, this branch is skipped, so later calls
                // return the same id.
                if (WYStringUtils.isNull(result) || isAllZero(result)) {
                    // 如果之前保存的都是0，重新获取唯一标示。
                    result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (WYStringUtils.isNull(result) || isAllZero(result)) {
                        result = UUID.randomUUID().toString();
                    }
                    // commit writes synchronously, so the saved id is visible to the next call
                    // right away.
                    preferences.edit().putString(RANDOM_ID, result).commit();
                }
            } catch (Exception e) {
            }
        }
        // With a null context this returns "". If an exception occurs, it returns whatever value
        // had been reached before the failure.
        return result;
    }

    public static String getFormatVersionName(Context context) {
        return formatVersion(getVersionName(context));
    }

    /**
     * 得到MAC地址
     *
     * @param context 上下文
     * @return MAC地址
     */
    public static String getMacAddress(Context context) {
        String result = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Any exception here, such as a missing Wi-Fi service, leaves the result as "".
            result = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 得到app版本号
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);
        }
        // Returned only when the app's own package is not found. formatVersion leaves "0.0"
        // unchanged.
        return "0.0";
    }

    /**
     * 判断一个字符串是否全是0
     *
     * @param string 要判断的字符串
     * @return true-全是0，false-不全是0
     */
    private static boolean isAllZero(String string) {
        if (WYStringUtils.isNotNull(string)) {
            // matches() requires the whole string to be zeros. The isNotNull guard makes an empty
            // string return false.
            Pattern pattern = Pattern.compile("[0]*");
            Matcher matcher = pattern.matcher(string);
            return matcher.matches();
        }
        return false;
    }

}

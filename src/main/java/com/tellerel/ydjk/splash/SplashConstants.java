/*
 * Holds the storage key of the first-start flag that SplashActivity reads through MmkvHelper.
 */
package com.tellerel.ydjk.splash;

public class SplashConstants {
    public static String firstStartKey = "isFirstStart";
}

/*
 * Answers whether the device runs one of two ROMs by comparing OSUtils' cached os value with its
 * SYS_ constants. Detection and caching happen in OSUtils.getSystemInfo, so repeated calls do not
 * re-probe properties.
 */
package com.talvetor.talriro.common.server.helper;

import android.util.Log;

public class ROM {

	private final static String TAG = "Rom";

    private static String sName = "";
    private static String sVersion;

    private final static String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private final static String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private final static String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    private final static String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";

    public final static String ROM_MIUI = "MIUI";
    public final static String ROM_EMUI = "EMUI";

    /**
     * The first call to this or isMiui triggers the OSUtils detection. The result is logged each
     * time.
     */
    public static boolean isEmui(){
        boolean isEmui = OSUtils.SYS_EMUI.equals(OSUtils.getSystemInfo().getOs());
        Log.i("OSUtils", "os channel name---->" + isEmui);
        return isEmui;
    }

    public static boolean isMiui(){
        return OSUtils.SYS_MIUI.equals(OSUtils.getSystemInfo().getOs());
    }

}

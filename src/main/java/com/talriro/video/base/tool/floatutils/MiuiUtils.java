package com.talriro.video.base.tool.floatutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * MIUI's version and its screen for the app's pop-up permissions.
 */
public class MiuiUtils {

    /** The number in ro.miui.ui.version.name ("V10" gives 10), -1 when unknown. */
    public static int getMiuiVersion() {
        // Off MIUI the property is "", so parsing fails and -1 is returned. All digits are joined,
        // so "V12.5" gives 125.
        String name = getSystemProperty("ro.miui.ui.version.name");
        try {
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Opens MIUI's permission editor for this app, or the app's details screen. */
    public static void applyMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When nothing handles MIUI's action, the app's details screen opens instead, so
        // startActivity finds a target.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // gives "".
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // An unset key gives the default "".
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}

package com.talriro.video.base.tool.floatutils;

/**
 * Tells the phone's system build (ROM) from its system properties.
 */
public class RomUtils {

    /** MIUI sets ro.miui.ui.version.name (e.g. "V10"). */
    public static boolean checkIsMiuiRom() {
        // Any non-empty value counts as MIUI; the version number itself is not checked.
        return !MiuiUtils.getSystemProperty("ro.miui.ui.version.name").isEmpty();
    }
}

/*
 * Detects which vendor ROM the device runs by probing system properties, then caches the result in
 * a single SystemInfo. The first getSystemInfo call builds that instance under double-checked
 * locking and fills it through getSystem. Later calls return the same object. Most probes go
 * through the SystemPropertiesProxy singleton; the display-id check uses a direct reflective
 * lookup instead. When no probe matches, os stays "android" with the platform release and SDK
 * level.
 */
package com.talvetor.talriro.common.server.helper;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class OSUtils {
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_QIKU_VERSION = "QIKU";
    private static final String KEY_VIVO_VERSION = "ro.vivo.os.version";
    private static final String KEY_OPPO_VERSION = "ro.build.version.opporom";
    private static final String KEY_SMARTISAN_VERSION = "ro.smartisan.version";

    public static final String SYS_EMUI = "sys_emui";           //华为
    public static final String SYS_MIUI = "sys_miui";           //小米
    public static final String SYS_FLYME = "sys_flyme";         //魅族
    public static final String SYS_OPPO = "sys_oppo";           //OPPO
    public static final String SYS_QIKU = "sys_qiku";           //360
    public static final String SYS_VIVO = "sys_vivo";           //vivo
    public static final String SYS_SMARTISAN = "sys_smartisan";   //锤子
    /**
     * Volatile so a thread that sees a non-null reference also sees the fields that getSystem
     * filled in.
     */
    private static volatile SystemInfo systemInfoInstance;

    /**
     * Starts as the plain platform values: os "android", the release string and the SDK level.
     * Only getSystem overwrites these.
     */
    public static class SystemInfo {
        private String os = "android";
        private String versionName = Build.VERSION.RELEASE;
        private int versionCode = Build.VERSION.SDK_INT;


        public String getOs() {
            return os;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            return "SystemInfo{" +
                    "os='" + os + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", versionCode=" + versionCode +
                    '}';
        }
    }

    /**
     * Reads the display id directly, with "" as the default, so the lower-cased contains check
     * below never receives null.
     */
    private static String getMeizuFlymeOSFlag() {
        return getSystemProperty("ro.build.display.id", "");
    }


    /**
     * Branches are tried in order, and the first match wins. A device exposing both SYS_MIUI and
     * SYS_EMUI keys is therefore reported as SYS_MIUI. Only the first two branches set version
     * fields; the others keep the platform release and SDK values.
     */
    private static void getSystem(SystemInfo systemInfo) {
        // The proxy returns the default when a property is empty, so a non-null result here means
        // the property has a non-empty value. If the proxy could not load its class, every get
        // returns null and all these checks fail.
        if ((SystemPropertiesProxy.getInstance().get(KEY_MIUI_VERSION_CODE, null) != null) ||
                (SystemPropertiesProxy.getInstance().get(KEY_MIUI_VERSION_NAME, null) != null) ||
                (SystemPropertiesProxy.getInstance().get(KEY_MIUI_INTERNAL_STORAGE, null) != null)) {
            //小米
            systemInfo.os = SYS_MIUI;
            // The match may come from the name or storage key alone. Then the code key falls back
            // to "0" and the name to "V0", giving versionCode 0.
            systemInfo.versionCode = Integer.valueOf(SystemPropertiesProxy.getInstance().get(KEY_MIUI_VERSION_CODE, "0"));
            systemInfo.versionName = SystemPropertiesProxy.getInstance().get(KEY_MIUI_VERSION_NAME, "V0");
        } else if ((SystemPropertiesProxy.getInstance().get(KEY_EMUI_API_LEVEL, null) != null) ||
                (SystemPropertiesProxy.getInstance().get(KEY_EMUI_VERSION, null) != null) ||
                (SystemPropertiesProxy.getInstance().get(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null)) {
            //华为
            systemInfo.os = SYS_EMUI;
            // As above, a match through the version or system-version key alone leaves the API
            // level at its "0" default.
            systemInfo.versionCode = Integer.valueOf(SystemPropertiesProxy.getInstance().get(KEY_EMUI_API_LEVEL, "0"));
            systemInfo.versionName = SystemPropertiesProxy.getInstance().get(KEY_EMUI_VERSION, "unknown");
        } else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
            // 魅族
            systemInfo.os = SYS_FLYME;
        } else if (SystemPropertiesProxy.getInstance().get(KEY_OPPO_VERSION, null) != null) {
            // oppo
            systemInfo.os = SYS_OPPO;
        } else if (SystemPropertiesProxy.getInstance().get(KEY_VIVO_VERSION, null) != null) {
            // vivo
            systemInfo.os = SYS_VIVO;
        } else if (SystemPropertiesProxy.getInstance().get(KEY_SMARTISAN_VERSION, null) != null) {
            // 锤子
            systemInfo.os = SYS_SMARTISAN;
        } else {
            // This is reached only when no property probe matched. The manufacturer is compared
            // upper-cased against "360" and KEY_QIKU_VERSION; any other value keeps os as
            // "android".
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.toUpperCase().equals("360") || manufacturer.toUpperCase().equals(KEY_QIKU_VERSION)) {
                // 360
                systemInfo.os = SYS_QIKU;
            }
        }
    }

    public static SystemInfo getSystemInfo() {
        // The outer null check skips locking once the instance exists. The inner check stops two
        // racing threads from both building and probing.
        if (systemInfoInstance == null) {
            synchronized (OSUtils.class) {
                if (systemInfoInstance == null) {
                    systemInfoInstance = new SystemInfo();
                    getSystem(systemInfoInstance);
                }
            }
        }
        // Logs on every call, including calls that return the cached instance.
        Log.i("OSUtils", "os channel name---->" + systemInfoInstance.os);
        return systemInfoInstance;
    }


    /**
     * Calls the static SystemProperties.get through reflection. The class object passed to invoke
     * is ignored for a static method.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = clzSystemProperties.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) getMethod.invoke(clzSystemProperties, propName, defaultValue);
        } catch (Exception ex) {
            // Any reflective failure, such as a missing class or method, yields the caller's
            // default.
            return defaultValue;
        }
    }

}

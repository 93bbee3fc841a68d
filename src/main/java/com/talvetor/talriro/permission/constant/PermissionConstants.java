/*
 * Maps permission strings onto the fixed PermissionType groups and builds the user-facing names
 * and the reason dialog text from them. getPermissionType finds a group by scanning the groups in
 * declaration order. getPermissionTypes and getPermissionsByType call it for each permission.
 * getPermissionDescriptions turns the groups into names, and getCustomDialogMsg joins those names
 * into one sentence.
 */
package com.talvetor.talriro.permission.constant;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission groups, as DeniedTimeStore keys them, with the names shown to the user.
 */
public class PermissionConstants {

    /**
     * Each group holds a display name and the permissions it covers. No permission is listed in
     * two groups, so a lookup has at most one match.
     */
    public enum PermissionType {
        PER_LOCATION("位置", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
        PER_PHONE_STATE("电话", Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.USE_SIP),
        PER_CALENDAR("日历", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        PER_CAMERA("相机", Manifest.permission.CAMERA),
        PER_CONTACT("联系人", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
        PER_AUDIO("麦克风", Manifest.permission.RECORD_AUDIO),
        PER_CALL_LOG("通话记录", Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS),
        PER_SMS("短信", Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS),
        PER_STORAGE("存储", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        PER_SENSOR("传感器", Manifest.permission.BODY_SENSORS),
        /**
         * The catch-all group has no permissions and an empty name. The lookup loop never matches
         * it, and the description list leaves it out.
         */
        PER_OTHER("");

        final String description;
        final List<String> permissions;

        PermissionType(String description, String... permissions) {
            this.description = description;
            // The list is fixed-size and backed by the varargs array. It is only ever read.
            this.permissions = Arrays.asList(permissions);
        }
    }

    public static PermissionType getPermissionType(String permission) {
        for (PermissionType type : PermissionType.values()) {
            if (type.permissions.contains(permission)) return type;
        }
        // A permission outside every listed group, such as an unknown string, falls here.
        return PermissionType.PER_OTHER;
    }

    /**
     * The groups of the given permissions, each once, in the order first met.
     */
    public static List<PermissionType> getPermissionTypes(Context context, List<String> permissions) {
        List<PermissionType> types = new ArrayList<>();
        for (String permission : permissions) {
            PermissionType type = getPermissionType(permission);
            // Duplicates are dropped while first-seen order is kept. For example, CAMERA,
            // WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE give [PER_CAMERA, PER_STORAGE].
            if (!types.contains(type)) types.add(type);
        }
        return types;
    }

    /**
     * The given permissions that belong to the group.
     */
    public static List<String> getPermissionsByType(Context context, PermissionType type, List<String> permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // For PER_STORAGE and the list [CAMERA, READ_EXTERNAL_STORAGE], this returns
            // [READ_EXTERNAL_STORAGE].
            if (getPermissionType(permission) == type) result.add(permission);
        }
        return result;
    }

    /**
     * One name per group, e.g. [相机, 存储]; permissions outside the known groups add none.
     */
    public static List<String> getPermissionDescriptions(Context context, List<String> permissions) {
        List<String> descriptions = new ArrayList<>();
        for (PermissionType type : getPermissionTypes(context, permissions)) {
            if (!type.description.isEmpty()) descriptions.add(type.description);
        }
        return descriptions;
    }

    /**
     * Text of the reason dialog, e.g. "为了正常使用该功能，需要您授予相机、存储权限".
     */
    public static String getCustomDialogMsg(Context context, List<String> permissions) {
        StringBuilder names = new StringBuilder();
        for (String desc : getPermissionDescriptions(context, permissions)) {
            // The separator goes only between names, so a single group gives its name alone.
            if (names.length() > 0) names.append("、");
            names.append(desc);
        }
        // When no given permission falls in a known group, the names part is empty and the two
        // fixed parts are joined directly.
        return "为了正常使用该功能，需要您授予" + names + "权限";
    }
}

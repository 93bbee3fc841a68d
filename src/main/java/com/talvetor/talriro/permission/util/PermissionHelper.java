/*
 * Static helpers that find the permissions the basic checker reports as missing and join
 * permission names or types into log strings.
 */
package com.talvetor.talriro.permission.util;

import android.content.Context;
import android.util.Log;

import com.talvetor.talriro.permission.constant.PermissionConstants;
import com.talvetor.talriro.permission.checker.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * 找出未授权的权限项
     */
    public static List<String> getDeniedPermissions(Context context, String ...permissions) {
        List<String> noAuthorPerms = new ArrayList<>();
        // A null context yields an empty list, so callers see no denied permissions.
        if (null == context) {
            return noAuthorPerms;
        }
        for (String s : permissions) {
            if (!PermissionChecker.BASIC.checkGranted(context, s)) {
                noAuthorPerms.add(s);
            }
        }
        Log.d("WYPermission", "noAuthorPerms: "+joinPermissions(noAuthorPerms.toArray(new String[noAuthorPerms.size()])));
        return noAuthorPerms;
    }


    public static String joinPermissions(String ...permissions) {
        String permission = "";
        // Appends "--" after every entry, including the last: {A, B} gives "A--B--", and no
        // entries give an empty string.
        for(String perm:permissions) {
            permission = permission.concat(perm).concat("--");
        }
        return permission;
    }

    public static String joinPermissionTypes(List<PermissionConstants.PermissionType> permissions) {
        String permission = "";
        for(PermissionConstants.PermissionType perm:permissions) {
            // Same format, using each enum constant's name.
            permission += perm.name()+"--";
        }
        return permission;
    }
}

/*
 * Static helpers that filter permissions through a checker or the host's rationale test, plus
 * Android version checks.
 */
package com.talvetor.talriro.permission.util;

import android.content.Context;
import android.os.Build;

import com.talvetor.talriro.permission.checker.PermissionChecker;
import com.talvetor.talriro.permission.host.PermissionHost;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static List<String> getDeniedPermissions(PermissionChecker checker, Context context, String... permissions) {
        // Each permission is checked on its own and kept in input order; with A granted and B
        // denied, the result is [B].
        List<String> denied = new ArrayList<>(1);
        // The varargs array must not be null, since it is iterated directly.
        for (String permission : permissions) {
            if (!checker.checkGranted(context,permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static List<String> getRationalePermissions(PermissionHost permissionHost,String... permissions){
        List<String> rationale = new ArrayList<>(1);
        for (String permission : permissions){
            // Only permissions for which the host reports a rationale should be shown are kept, in
            // input order.
            if (permissionHost.shouldShowRationale(permission)){
                rationale.add(permission);
            }
        }
        return rationale;
    }

    public static boolean isAtLeastM(){
        // M is Android 6.0, where runtime permissions begin; Q below is Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastQ(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

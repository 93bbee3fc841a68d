/*
 * Decides whether permissions are held by combining the runtime permission result with the mode of
 * the matching app-op. checkGranted walks the permissions in order and stops at the first one
 * isPermissionGranted rejects. On versions before Android 6.0, and for a null or empty list,
 * everything counts as granted.
 */
package com.talvetor.talriro.permission.checker;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class OpsPermissionChecker implements PermissionChecker {

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(Context context, String permission){
        // A runtime denial ends the check at once, so the app-op mode is only consulted for
        // permissions the runtime check already grants.
        int result = context.checkPermission(permission,android.os.Process.myPid(),android.os.Process.myUid());
        if (result == PackageManager.PERMISSION_DENIED){
            return false;
        }
        // Permissions with no matching app-op rest on the runtime result alone.
        String permissionToOp = AppOpsManager.permissionToOp(permission);
        if (TextUtils.isEmpty(permissionToOp)){
            return true;
        }
        try{
            // Any exception from the app-ops lookup is ignored, so the runtime verdict of granted
            // stands.
            AppOpsManager manager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = manager.checkOpNoThrow(permissionToOp,android.os.Process.myUid(),context.getPackageName());
            // 仅在允许或前台允许时视为已授权
            if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND){
                return false;
            }

        }catch (Exception ignore){

        }
        return true;
    }

    @Override
    public boolean checkGranted(Context context, String... permission) {
        // Before Android 6.0, permissions are granted at install time, so there is nothing to
        // check at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        if (permission == null || permission.length == 0){
            return true;
        }
        for (String aPerm : permission){
            if (!isPermissionGranted(context, aPerm)) {
                return false;
            }
        }
        return true;
    }
}

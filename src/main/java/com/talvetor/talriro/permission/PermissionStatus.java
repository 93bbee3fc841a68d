package com.talvetor.talriro.permission;

import android.content.Context;

import com.talvetor.talriro.permission.checker.PermissionChecker;

import java.util.List;

/**
 * State of a set of permissions after the system prompt.
 */
public class PermissionStatus {

    /**
     * True when at least one of the given permissions is still not granted.
     */
    public static boolean isAnyDenied(Context context, List<String> permissions) {
        // A null context or list reports nothing denied; an empty list also gives false.
        if (context == null || permissions == null) return false;
        for (String permission : permissions) {
            // Stops at the first one missing.
            if (!PermissionChecker.BASIC.checkGranted(context, permission)) return true;
        }
        return false;
    }
}

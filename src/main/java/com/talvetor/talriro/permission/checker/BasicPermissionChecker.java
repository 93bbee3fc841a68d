/*
 * Reports whether the app holds every permission it is given, asking ContextCompat for each one in
 * turn.
 */
package com.talvetor.talriro.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Plain runtime check: every permission must be granted to this app.
 */
public class BasicPermissionChecker implements PermissionChecker {

    @Override
    public boolean checkGranted(Context context, String... permission) {
        // A null array counts as granted, and so does an empty one, because the loop never runs.
        // The first denied permission stops the check.
        if (permission == null) return true;
        for (String aPerm : permission) {
            if (ContextCompat.checkSelfPermission(context, aPerm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

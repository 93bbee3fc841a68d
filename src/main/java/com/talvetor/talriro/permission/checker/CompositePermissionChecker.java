/*
 * Reports permissions granted only when OPS and then BASIC both accept them; a refusal from OPS
 * skips BASIC.
 */
package com.talvetor.talriro.permission.checker;

import android.content.Context;

public class CompositePermissionChecker implements PermissionChecker {

    @Override
    public boolean checkGranted(Context context, String... permission) {
        return OPS.checkGranted(context,permission) && BASIC.checkGranted(context,permission);
    }
}

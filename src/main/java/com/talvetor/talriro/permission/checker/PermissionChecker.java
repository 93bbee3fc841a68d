/*
 * Contract for permission checks, with three shared checker instances created once when the
 * interface is first initialised.
 */
package com.talvetor.talriro.permission.checker;

import android.content.Context;

public interface PermissionChecker {

    PermissionChecker BASIC = new BasicPermissionChecker();
    PermissionChecker OPS = new OpsPermissionChecker();
    PermissionChecker COMPOSITE = new CompositePermissionChecker();
    /**
     * 检查权限是否已授予
     * @param permission 权限
     */
    boolean checkGranted(Context context, String... permission);
}

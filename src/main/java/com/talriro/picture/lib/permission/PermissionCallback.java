package com.talriro.picture.lib.permission;

import java.util.List;

/**
 * Picker-side permission callback: onGranted() without arguments; a denial shows the denied toast.
 */
public abstract class PermissionCallback implements com.talvetor.talriro.permission.callback.PermissionCallback<List<String>> {

    public abstract void onGranted();

    /**
     * This is final, so subclasses implement only onGranted(); the list of granted permissions is
     * dropped.
     */
    @Override
    public final void onGranted(List<String> permissions) {
        onGranted();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        showDeniedToast(deniedPermissions);
    }

    /**
     * This does nothing unless overridden, so a denial stays silent by default.
     */
    protected void showDeniedToast(List<String> deniedPermissions) {
    }
}

package com.talvetor.talriro.permission;

import cn.lorlerio.yidunhealthapp.R;

/** Resource ids the permission dialogs use (the libs_permission resources). */
public final class PermissionStyleIds {
    /**
     * Resolved from the app's R, so the LibsPermissionDialog style must exist.
     */
    public static final int dialogTheme = R.style.LibsPermissionDialog;
}

package com.talvetor.talriro.permission;

import cn.lorlerio.yidunhealthapp.R;

/** Resource ids the permission dialogs use (the libs_permission resources). */
public final class PermissionLayoutIds {
    /**
     * Resolved from the app's R; the layout files must keep these names.
     */
    public static final int dialogLayout = R.layout.libs_permission_dialog;
    public static final int dialogButtonLayout = R.layout.libs_permission_dialog_button;
}

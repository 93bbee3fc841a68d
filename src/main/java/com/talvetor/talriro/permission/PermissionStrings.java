package com.talvetor.talriro.permission;

import cn.lorlerio.yidunhealthapp.R;

/** Resource ids the permission dialogs use (the libs_permission resources). */
public final class PermissionStrings {
    /**
     * Button text PermissionActivity passes to the reason dialog.
     */
    public static final int goToSettings = R.string.libs_permission_go_to_settings;
}

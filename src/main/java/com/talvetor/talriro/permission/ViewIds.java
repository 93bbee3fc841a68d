/*
 * Gathers the permission dialog's view ids from the app's generated R class, so the dialog code
 * reads every id through this one class.
 */
package com.talvetor.talriro.permission;

import cn.lorlerio.yidunhealthapp.R;

/** Resource ids the permission dialogs use (the libs_permission resources). */
public final class ViewIds {
    public static final int title = R.id.libs_perm_title;
    public static final int titleContainer = R.id.libs_perm_title_container;
    public static final int titleDivider = R.id.libs_perm_title_divider;
    public static final int message = R.id.libs_perm_message;
    public static final int okButton = R.id.libs_perm_ok;
    public static final int cancelButton = R.id.libs_perm_cancel;
    public static final int confirmButton = R.id.libs_perm_confirm;
}

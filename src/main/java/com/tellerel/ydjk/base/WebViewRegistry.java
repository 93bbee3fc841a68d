package com.tellerel.ydjk.base;

import cn.lorlerio.yidunhealthapp.R;

/**
 * Layouts of the shared bottom sheets and list states.
 */
public final class WebViewRegistry {
    /**
     * Resolved from the app's R; the layout names must match these files.
     */
    public static final int shareDialogLayout = R.layout.m_base_share_dialog;
    public static final int stateItemLayout = R.layout.m_base_state_item;
}

package com.tellerel.ydjk.base;

import cn.lorlerio.yidunhealthapp.R;

/**
 * Ids of the common title bar views that BaseActivity looks up.
 */
public final class IdResourceIds {
    /**
     * The title bar layout must define both ids for the lookups to find them.
     */
    public static final int TOOLBAR_TITLE_ID = R.id.m_app_actionbar_title;
    public static final int TOOLBAR_BACK_BTN_ID = R.id.m_app_actionbar_back;
}

package com.tellerel.ydjk.res;

import cn.lorlerio.yidunhealthapp.R;

/**
 * View ids looked up by name from code.
 */
public final class ViewIds {
    public static final int privacyComponent = R.id.privacyComponent;
    public static final int iv_logo = R.id.iv_logo;
    public static final int tv_pravicy_title = R.id.tv_pravicy_title;
    public static final int tv_agree = R.id.tv_agree;
    public static final int tv_disagree = R.id.tv_disagree;
}

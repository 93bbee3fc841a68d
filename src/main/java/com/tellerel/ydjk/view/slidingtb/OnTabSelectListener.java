package com.tellerel.ydjk.view.slidingtb;

/**
 * Tab taps on a SlidingTabLayout: a tap on another tab, or on the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelected(int position);

    /**
     * SlidingTabLayout ignores the returned boolean.
     */
    boolean onTabReselected(int position);
}

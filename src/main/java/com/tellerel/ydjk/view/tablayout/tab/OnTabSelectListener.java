/*
 * Callback pair that is handed a tab's position, one method for select and one for reselect.
 */
package com.tellerel.ydjk.view.tablayout.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

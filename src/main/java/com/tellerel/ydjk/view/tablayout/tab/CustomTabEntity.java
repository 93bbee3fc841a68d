/*
 * Describes one tab by a title string plus drawable resource ids for its selected and unselected
 * icons.
 */
package com.tellerel.ydjk.view.tablayout.tab;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    public String getTabTitle();

    public @DrawableRes
    int getSelectedIcon();

    public @DrawableRes
    int getUnselectedIcon();
}

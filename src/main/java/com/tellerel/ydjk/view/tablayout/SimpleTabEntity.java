/*
 * Immutable value object giving CommonTabLayout a tab's title and two drawable resource ids; the
 * layout shows selectedIcon on the current tab and unselectedIcon on the others, reading them
 * again on every selection change.
 */
package com.tellerel.ydjk.view.tablayout;

import com.tellerel.ydjk.view.tablayout.tab.CustomTabEntity;

/**
 * A tab with a title and its selected / unselected icons (0 for none).
 */
public class SimpleTabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public SimpleTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getUnselectedIcon() {
        return unselectedIcon;
    }
}

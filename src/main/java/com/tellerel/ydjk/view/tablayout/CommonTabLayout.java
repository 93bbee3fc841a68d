/*
 * Lays out one equal-width TextView per CustomTabEntity and marks the tab at currentTab with dark
 * bold text and its selected icon above the title. setTabData builds the tabs and must come before
 * setCurrentTab, because updateTabs reads the entity at each child's index. Selection is held only
 * in currentTab and changes on a tap or a setCurrentTab call.
 */
package com.tellerel.ydjk.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellerel.ydjk.view.tablayout.tab.CustomTabEntity;
import com.tellerel.ydjk.view.tablayout.tab.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs, one a CustomTabEntity; a tap on another tab selects it (onTabSelect),
 * a tap on the selected one reports onTabReselect.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    /**
     * Holds its own copy, so later changes to the caller's list do not alter the tabs; entity i
     * matches child i.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Starts at 0 and survives setTabData, so a new, shorter list can leave no tab highlighted.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            // An empty list is rejected instead of giving a row with no tabs.
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(this.tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> {
                // The highlight moves before the listener runs, so getCurrentTab already returns
                // the new position inside onTabSelect.
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. four tabs on a 1080px row get
            // 270px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // No range check: an index outside the tabs leaves every tab unhighlighted.
        this.currentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getSelectedIcon() : entity.getUnselectedIcon();
            // The icon goes in the top slot so it sits above the title; an id of 0 shows no icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}

/*
 * Serves a fixed list of fragments to a view pager. The page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.tellerel.ydjk.splash;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    /**
     * Stores the caller's list itself, so later changes to that list change what the pager is
     * served.
     */
    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}

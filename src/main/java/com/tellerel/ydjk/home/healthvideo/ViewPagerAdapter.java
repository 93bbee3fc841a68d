/*
 * Pager adapter over a list of fragments and a parallel list of tab titles, both filled through
 * addFragment in page order.
 */
package com.tellerel.ydjk.home.healthvideo;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Entry i of fragments belongs with entry i of titles. Apostrophes are stripped from the
     * title, so "Men's" becomes "Mens", while a null or empty title is stored unchanged.
     */
    public void addFragment(Fragment fragment,String title) {
        fragments.add(fragment);
        if (!TextUtils.isEmpty(title) && title.contains("'")) {
            title = title.replace("'", "");
        }
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * @param position 页卡坐标
     * @return 页卡标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Home-screen block of health articles grouped into tabs: a SlidingTabLayout over an
 * AutoHeightViewPager with one HealthInfoFragment per category. Construction inflates the layout
 * and requests the category map. On success each key becomes a tab title, the pager is built and
 * page 0 is sized; an empty result or a failure hides the parent container instead. attachTo must
 * have been called before the request completes, because showing and hiding act on that container.
 * On every page change, the new page's root view is registered with the pager and its height
 * reapplied.
 */
package com.tellerel.ydjk.home.healthvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.health.HealthInfoRequest;
import com.tellerel.ydjk.health.HealthInfoResponse;
import com.tellerel.ydjk.home.healthvideo.HealthInfoFragment;
import com.tellerel.ydjk.home.healthvideo.ViewPagerAdapter;
import com.tellerel.ydjk.view.slidingtb.OnTabSelectListener;
import com.tellerel.ydjk.view.slidingtb.SlidingTabLayout;
import com.tellerel.ydjk.web.WebActivity;

import net.garrobex.ResultCallback;

import track.TrackManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class HealthInfoView extends FrameLayout implements OnTabSelectListener, ViewPager.OnPageChangeListener , View.OnClickListener {

    /**
     * Must be a FragmentActivity: it is cast to Activity for the request and to FragmentActivity
     * for the fragment manager.
     */
    private Context context;
    private View rootView;
    private SlidingTabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    /**
     * One fragment per category, in tab order; created in setupViewPager.
     */
    HealthInfoFragment [] fragments;

    /**
     * Set by attachTo, then shown or hidden as a whole depending on the category result.
     */
    private ViewGroup parentContainer;

    private TextView moreTextView;

    /**
     * Only the keys are used, as tab titles, in the map's insertion order.
     */
    private LinkedHashMap<String, String> categoryMap;

    public HealthInfoView(Context context) {
        this(context, null);
    }

    private void getCategoryItem() {
        HealthInfoRequest request = new HealthInfoRequest();
        request.bindLifecycle((Activity) context).schedule(new ResultCallback<HealthInfoResponse>() {
            @Override
            public void onSuccess(HealthInfoResponse response) {
                // A null response or an empty category map hides the block.
                if (null == response || response.values.isEmpty()) {
                    HealthInfoView.this.hideContainer();
                  return;
                }
                categoryMap = response.values;
                showContainer();
                setupViewPager();
            }

            @Override
            public void onFailed(Throwable e) {
                HealthInfoView.this.hideContainer();
            }
        });
    }

    private void hideContainer() {
        parentContainer.setVisibility(View.GONE);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.m_home_health_info_layout, this);
        moreTextView = rootView.findViewById(R.id.m_home_health_info_more_tv);
        tabLayout = rootView.findViewById(R.id.m_home_health_info_stl);
        viewPager = rootView.findViewById(R.id.m_home_health_info_vp);
        moreTextView.setOnClickListener(this);
    }

    public HealthInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        getCategoryItem();
    }

    /**
     * Nothing extra happens on tab selection; page changes are handled in onPageSelected.
     */
    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public boolean onTabReselected(int position) {
        return false;
    }

    /**
     * Out-of-range positions are ignored. The rest is posted to the pager's queue instead of
     * running inside this call.
     */
    private void showFragmentAt(int position) {
        if (position < 0 || position >= fragments.length) {
            return;
        }
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setPageView(fragments[position].getRootView(), position);
                viewPager.resetHeight(position);
            }
        });
    }

    private void showContainer() {
        parentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the given container and adds this view as its only child; it must run before the
     * category request completes.
     */
    public void attachTo(ViewGroup container) {
        parentContainer = container;
        parentContainer.removeAllViews();
        parentContainer.addView(this);
    }



    /**
     * Builds a new adapter on the activity's fragment manager each time it is called. For
     * categories "A", "B" and "C", it creates fragments 0, 1 and 2 titled A, B and C.
     */
    public void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        // The array is sized to the number of keys, so i never runs past its end.
        fragments = new HealthInfoFragment[categoryMap.keySet().size()];

        int i = 0;
        for (Map.Entry<String, String> entry : categoryMap.entrySet()) {
            WYLogUtils.i("HealthInfo", "entry key:" + entry.getKey() + "value:" + entry.getValue());
            fragments[i] = new HealthInfoFragment();
            adapter.addFragment(fragments[i], entry.getKey());
            i++;
        }
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(this);
        // Posted to the pager's queue rather than run inside this call. It selects page 0,
        // registers that fragment's root view and applies its height.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
               viewPager.setCurrentItem(0);
               viewPager.setPageView(fragments[0].getRootView(), 0);
               viewPager.resetHeight(0);
            }
        });
    }


    @Override
    public void onPageSelected(int position) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("position", String.valueOf(position));
        // Tracked as an article tab event carrying the page index.
        TrackManager.getInstance().trackEventWithParams(context,"ydjk_home_articletab_clk", param);
        showFragmentAt(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Only the more link is handled; it opens the health news menu page.
        if (v.getId() == R.id.m_home_health_info_more_tv) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", WebUrls.healthNewsMenuUrl());
            context.startActivity(intent);
        }
    }
}

/*
 * One tab page of health articles, shown as a two-column staggered grid backed by
 * HealthInfoCategoryAdapter, with this fragment handling article taps. A tap is tracked as an
 * article click event and then opens WebActivity on the article url. The lifecycle overrides only
 * log the hidden flag and the category title.
 */
package com.tellerel.ydjk.home.healthvideo;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.home.healthvideo.view.ArticleClickListener;
import com.tellerel.ydjk.web.WebActivity;

import track.TrackManager;

public class HealthInfoFragment extends BaseFragment implements ArticleClickListener {

    private HealthInfoCategoryAdapter categoryAdapter;
    private RecyclerView recyclerView;
    private String categoryTitle;


    @Override
    protected void initOnCreate() {
        super.initOnCreate();
    }

    /**
     * Reads the list from getView(), so the layout inflated in onCreateView must already exist.
     */
    @Override
    protected void initOnViewCreated() {
        recyclerView = getView().findViewById(R.id.m_home_health_info_child_fragment_rcv);
        // Two columns, with items stacked top to bottom.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        categoryAdapter = new HealthInfoCategoryAdapter(this);
        recyclerView.setAdapter(categoryAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and the change duration is set to zero, so rebinding
        // after setData redraws items in place without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The list's own size does not depend on what the adapter holds.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * HealthInfoView passes this page's root view to AutoHeightViewPager for measuring; it is null
     * until the view has been created.
     */
    public View getRootView() {
        return getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.m_home_health_info_child_fragment_layout, container, false);
        return rootView;
    }

    /**
     * 设置隐藏，显示
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WYLogUtils.i("HealthInfoFragment", "HealthInfoFragment onHiddenChanged isHidden " + this.hidden + categoryTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        WYLogUtils.i("HealthInfoFragment", "HealthInfoFragment onResume isHidden " + hidden + categoryTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        WYLogUtils.i("HealthInfoFragment", "HealthInfoFragment onStart isHidden " + hidden + categoryTitle);
    }

    @Override
    public void onArticleClick(String  serviceId,String url) {
        ArrayMap<String, String> param = new ArrayMap<>();
        // When the tap comes from the adapter, this id is an empty string.
        param.put("articleId", serviceId);
        TrackManager.getInstance().trackEventWithParams(context,"ydjk_home_article_clk", param);
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

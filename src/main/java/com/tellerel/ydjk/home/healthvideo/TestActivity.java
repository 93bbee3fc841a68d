/*
 * Test screen that puts one ExpertVideoView and one HealthInfoView into two FrameLayout containers
 * from its layout. Each view starts its own data request in its constructor, so building them in
 * onCreate is what starts loading.
 */
package com.tellerel.ydjk.home.healthvideo;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.home.healthvideo.view.ExpertVideoView;
import com.tellerel.ydjk.home.healthvideo.view.HealthInfoView;
import com.tellerel.ydjk.home.healthvideo.view.WebViewRegistry;

public class TestActivity extends BaseActivity {

    private HealthInfoView healthInfoView;
    private ExpertVideoView expertVideoView;
    private FrameLayout expertContainer;
    private FrameLayout healthInfoContainer;

    /**
     * The new view is registered with WebViewRegistry before it is shown, and the container is
     * cleared first so this view is its only child.
     */
    private void initExpertVideo() {
        expertVideoView = new ExpertVideoView(this);
        WebViewRegistry.register(expertVideoView);
        expertContainer.removeAllViews();
        expertContainer.addView(expertVideoView);
    }

    private void initHealthInfo() {
        healthInfoView = new HealthInfoView(this);
        WebViewRegistry.register(healthInfoView);
        healthInfoContainer.removeAllViews();
        healthInfoContainer.addView(healthInfoView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containers are looked up in this layout, so setContentView must run before the two
        // init calls.
        setContentView(R.layout.m_home_test_activity_layout);
        expertContainer = findViewById(R.id.m_home_expert_video_container);
        healthInfoContainer = findViewById(R.id.m_home_health_info_container);
        initExpertVideo();
        initHealthInfo();
    }

    /**
     * These lifecycle overrides only call through to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

package com.tellerel.ydjk.home;

import android.os.Bundle;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;

/**
 * The home screen: hosts HomeFragment, whose tabs make the app's main pages.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_activity_home, new HomeFragment()).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // The mall tab's page goes back first; otherwise the screen closes.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_activity_home);
        if (homeFragment == null || !homeFragment.canGoBack()) {
            super.onBackPressed();
        }
    }
}

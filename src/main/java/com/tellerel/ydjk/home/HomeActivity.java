package com.tellerel.ydjk.home;

import android.content.Intent;
import android.os.Bundle;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.step.StepManager;

/**
 * The home screen: hosts HomeFragment, whose tabs make the app's main pages.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // After recreation the fragment manager restores HomeFragment itself; adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns, so findFragmentById finds
            // it at once.
            getSupportFragmentManager().beginTransaction().add(R.id.home_activity_home, new HomeFragment()).commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The health service's consent page, started by the step sync, answers here.
        StepManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The mall tab's page goes back first; otherwise the screen closes.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_activity_home);
        // Without the fragment, back behaves normally and closes the screen.
        if (homeFragment == null || !homeFragment.canGoBack()) {
            super.onBackPressed();
        }
    }
}

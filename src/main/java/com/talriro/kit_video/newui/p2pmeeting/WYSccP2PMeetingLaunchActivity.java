package com.talriro.kit_video.newui.p2pmeeting;

import android.content.pm.ActivityInfo;

import com.talriro.kit_video.newui.WYSccMultiVideoLaunchActivity;

/**
 * Meeting call screen (WYAVSccBridgeMgr.makeP2PMeetingCall): the multi-party screen, held in the
 * orientation that the caller asks for with "video_is_portrait".
 */
public class WYSccP2PMeetingLaunchActivity extends WYSccMultiVideoLaunchActivity {

    @Override
    protected void subOnCreate() {
        super.subOnCreate();
        setRequestedOrientation(getIntent().getBooleanExtra("video_is_portrait", true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}

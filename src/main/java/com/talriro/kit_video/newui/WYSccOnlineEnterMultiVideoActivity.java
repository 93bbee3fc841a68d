package com.talriro.kit_video.newui;

import android.content.Context;
import android.content.Intent;

import com.talriro.consult.kit.WYVideoKitConstants;

/**
 * Enters a multi-party call that already runs (WYAVSccBridgeMgr.enterExistCallMidWay): opens
 * straight on the call view of the engine's session.
 */
public class WYSccOnlineEnterMultiVideoActivity extends WYSccMultiVideoLaunchActivity {

    public static Intent newIntent(Context context, String policy) {
        Intent intent = new Intent(context, WYSccOnlineEnterMultiVideoActivity.class);
        intent.putExtra(WYVideoKitConstants.KEY_VIDEO_STATUS, WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE);
        intent.putExtra("policy", policy);
        return intent;
    }
}

package com.talriro.kit_video.newui;

import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUILaunchActivity;

/**
 * Multi-party video call screen (WYAVSccBridgeMgr.makeMutiCall, enterExistCallBySubType): the video
 * launch screen; the engine's view container shows every member that joins.
 */
public class WYSccMultiVideoLaunchActivity extends WYVideoKitVideoNewUILaunchActivity {
}

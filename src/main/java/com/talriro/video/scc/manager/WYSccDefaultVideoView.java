/*
 * Supplies the built-in layout resources for call screens: a loading layout while a call is
 * waiting for an answer, and one shared camera-off layout for both local and remote video.
 */
package com.talriro.video.scc.manager;

import com.talriro.video.scc.R;

/**
 * 包描述： 音视频默认的界面视图
 */
public class WYSccDefaultVideoView implements IWYSccDefaultVideoView {
    @Override
    public int getCallLoadingStatusView() {
        return R.layout.gh_scc_video_call_loading_status_bg;
    }

    @Override
    public int getDefaultLocalVideoView() {
        return R.layout.gh_scc_video_camera_off_bg;
    }

    @Override
    public int getDefaultRemoteVideoView() {
        return R.layout.gh_scc_video_camera_off_bg;
    }
}

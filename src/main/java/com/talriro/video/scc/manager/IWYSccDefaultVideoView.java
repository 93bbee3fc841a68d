package com.talriro.video.scc.manager;

import androidx.annotation.LayoutRes;

/**
 * 包描述： 音视频通话默认的自定义界面
 */
public interface IWYSccDefaultVideoView {
    /**
     * 视频通话-呼叫中-等待接听view
     */
    @LayoutRes
    int getCallLoadingStatusView();

    /**
     * 视频通话-本地渲染画面时，出现此界面
     */
    @LayoutRes
    int getDefaultLocalVideoView();

    /**
     * 视频通话-远程渲染画面时，出现此界面
     */
    @LayoutRes
    int getDefaultRemoteVideoView();
}

/*
 * Singleton that returns call-screen layout resources by delegating each getter to a replaceable
 * IWYSccDefaultVideoView. It starts with WYSccDefaultVideoView, and callers can swap in their own
 * layouts through the setter.
 */
package com.talriro.video.scc.manager;

/**
 * 包描述： 音视频通话默认的自定义界面
 */
public class WYSccDefaultVideoViewManager implements IWYSccDefaultVideoView {

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and once, using the JVM's class-initialisation locking.
     */
    private static class IDefaultVideoViewHolder {
        private static WYSccDefaultVideoViewManager instance = new WYSccDefaultVideoViewManager();
    }

    public static WYSccDefaultVideoViewManager getInstance() {
        return IDefaultVideoViewHolder.instance;
    }

    private IWYSccDefaultVideoView mDefaultVideoView = new WYSccDefaultVideoView();

    @Override
    public int getCallLoadingStatusView() {
        return mDefaultVideoView.getCallLoadingStatusView();
    }

    @Override
    public int getDefaultLocalVideoView() {
        return mDefaultVideoView.getDefaultLocalVideoView();
    }

    @Override
    public int getDefaultRemoteVideoView() {
        return mDefaultVideoView.getDefaultRemoteVideoView();
    }

    /**
     * No null check here: passing null makes every later getter throw NullPointerException.
     */
    public void setIWYSccDefaultVideoView(IWYSccDefaultVideoView defaultVideoView) {
        mDefaultVideoView = defaultVideoView;
    }
}

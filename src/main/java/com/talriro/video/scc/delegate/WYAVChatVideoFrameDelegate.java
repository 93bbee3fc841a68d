package com.talriro.video.scc.delegate;

import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * 接口介绍：视频帧回调
 */

public interface WYAVChatVideoFrameDelegate {
    /**
     * 用户的视频首次渲染时回调该接口
     * @param uid 用户的引擎ID
     * @param width 视频的宽度
     * @param height 视频的高度
     * @param elapsed 从本地用户开始加入频道到该回调触发的延迟
     */
    void onUserFirstVideoFrame(int uid, String channelId, int width, int height, int elapsed);

    /**
     * 本地所渲染的用户视频尺寸发生变化时，回调该接口
     * @param uid 用户的引擎ID
     * @param width  视频流新的宽度
     * @param height  视频流新的高度
     * @param rotation  视频流旋转的角度
     */
    void onUserVideoSizeChanged(int uid, String channelId, int width, int height, int rotation);

    /**
     * 捕获视频帧后的回调
     * @param channelId 频道Id
     * @param yuv 视频帧的数据
     * @param length 视频帧的数据的长度
     * @param sccVideoFormat 视频的格式
     * @return
     */
    boolean onCaptureVideoFrame(String channelId, byte[] yuv, int length, SccVideoFormat sccVideoFormat);
    /**
     * Called for rendered frames of a remote user; like onCaptureVideoFrame it returns a boolean
     * to the engine. Frame callbacks are enabled by WDVideoConfig.isSetVideoFrameDelegate.
     */
    boolean onRenderVideoFrame(int userId, String channelId, byte[] yuv, int length, SccVideoFormat sccVideoFormat);

}

/*
 * Per-call audio and render options: mute and silence default to false, subscribed streams crop to
 * center, local streams fit full, and speakerphone defaults on.
 */
package com.talriro.video.scc.entity;

/**
 * 类介绍：视频的模式
 */
public class WYAVOption {
    /***************** 声音状态 *****************/
    public boolean isMute;

    public boolean isSilence;

    // subscription streams
    public WYVideoRenderMode subscribeRenderMode = WYVideoRenderMode.WYVIDEO_RENDERMODE_CROPCENTER;
    // local streams
    public WYVideoRenderMode localRenderMode = WYVideoRenderMode.WYVIDEO_RENDERMODE_FITFULL;

    public boolean isDefaultSpeakerphone = true;
}

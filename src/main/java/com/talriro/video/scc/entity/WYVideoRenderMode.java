/*
 * Render modes with the codes getValue returns: CENTER 1, FITFULL 2, CROPCENTER 3, so codes start
 * at 1, not at ordinal 0.
 */
package com.talriro.video.scc.entity;

/**
 * 类介绍：视频的显示模式
 */
public enum WYVideoRenderMode {

    /*
    * 对视频的操作
    * */
    WYVIDEO_RENDERMODE_CENTER(1),
    WYVIDEO_RENDERMODE_FITFULL(2),
    WYVIDEO_RENDERMODE_CROPCENTER(3);

    private final int value;

    WYVideoRenderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

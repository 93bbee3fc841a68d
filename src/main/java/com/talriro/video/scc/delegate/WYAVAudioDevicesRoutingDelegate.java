package com.talriro.video.scc.delegate;

/**
 * 类介绍：监测音频输出设备(扬声器，耳机/听筒)路由变化
 */

public interface WYAVAudioDevicesRoutingDelegate {

    /**
     * 音频输出设备路由变化通知回调(扬声器，耳机/听筒)
     * @param routing - 路由变化后的音频输出设备类型
     */
    void onAudioRoutingChanged(int routing);

    /**
     * 音频输出设备路由切换错误通知回调(扬声器，耳机/听筒)
     */
    void onAudioRoutingError(int errorCode);
}

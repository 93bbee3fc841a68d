/*
 * Plain holder of the settings WDVideoManager.init reads once; init throws when app, appKey or
 * resource is null, and copies the other fields into the chat engine and a WYAVSccVideoConfig.
 */
package com.talriro.video.scc.client;

import android.app.Application;

import java.util.Map;

import static com.talriro.video.scc.entity.WYAVVideoProfileType.kVideoProfileStandard;

public class WDVideoConfig {
    public Application app;                             //初始化：应用上下文
    public String appKey;                               //初始化：SCC平台后台获取的账号appKey
    public String resource;                             //初始化：应用名称
    /**
     * Defaults to kVideoProfileStandard; init passes this and subscribeVideoProfile unchanged into
     * WYAVSccVideoConfig.
     */
    public int localVideoProfile = kVideoProfileStandard;
    public int subscribeVideoProfile = kVideoProfileStandard;
    /**
     * init sends this to VideoLog.setDebug and also stores it as isDebug in WYAVSccVideoConfig.
     */
    public boolean logFlag;                             //初始化：是否打开调试日志
    /**
     * With the int default 0, init skips setSampleRate entirely.
     */
    public int sampleRate;                              //初始化：音频采样率, 值不大于0时，使用内部默认值
    public int streamType;                              //初始化：音频流模式
    public boolean isEvaluateDevicePerformance = true;  //初始化：设备性能自适应-默认为true, 自适应; false, 关闭自适应
    public boolean isPreviewMirrorDisplay = true;//初始化：本地视频是否镜像显示-默认为true, 镜像显示; false, 不镜像显示
    public boolean isInnerControllerSpeakerphone = true;//初始化：底层音视频库是否控制媒体播放处于扬声器或耳机/听筒状态, 默认true
    public boolean isMonitorAudioRouting = true;//初始化：底层音视频库是否监测音频输出设备, 默认true，底层音视频库默认监测音频输出设备(扬声器，耳机/听筒)
    public Map<String, String> halfwayInvitationActivityClassMap;  //初始化：半路呼叫对应的类名全路径
    public boolean enableAudioOpenSLES = true;           //是否使用opensles加速语音引擎
    public boolean isSetVideoFrameDelegate = false;          //初始化，是否设置视频帧接口

}

/*
 * Video settings that WDVideoManager.init builds from WDVideoConfig and hands to
 * WYAVSccVideoConfigManager; the fields are public and are not checked.
 */
package com.talriro.video.scc.entity;

/**
 * 类介绍：视频参数
 */
public class WYAVSccVideoConfig {

    /**
     * Leaves every int at 0 and every boolean false, unlike WDVideoConfig, whose profiles default
     * to standard and whose device, mirror, speaker and routing flags default to true.
     */
    public WYAVSccVideoConfig() {

    }

    /**
     * Arguments follow the declared field order; at the init call site, isDebug receives
     * WDVideoConfig.logFlag.
     */
    public WYAVSccVideoConfig(int localVideoProfile,
                              int subscribeVideoProfile,
                              boolean isEvaluateDevicePerformance,
                              boolean isPreviewMirrorDisplay,
                              boolean isDebug,
                              boolean isInnerControllerSpeakerphone,
                              boolean isMonitorAudioRouting){
        this.localVideoProfile = localVideoProfile;
        this.subscribeVideoProfile = subscribeVideoProfile;
        this.isEvaluateDevicePerformance = isEvaluateDevicePerformance;
        this.isPreviewMirrorDisplay = isPreviewMirrorDisplay;
        this.isDebug = isDebug;
        this.isInnerControllerSpeakerphone = isInnerControllerSpeakerphone;
        this.isMonitorAudioRouting = isMonitorAudioRouting;
    }

    public int localVideoProfile;                //本地分辨率
    public int subscribeVideoProfile;           //对方视频分辨率
    public boolean isEvaluateDevicePerformance; //设备性能自适应-true, 自适应; false, 关闭自适应
    public boolean isPreviewMirrorDisplay;      //本地视频是否镜像显示-true, 镜像显示; false, 不镜像显示
    public boolean isDebug;                     //调试开关
    public boolean isInnerControllerSpeakerphone;   //底层音视频库是否控制媒体播放处于扬声器或耳机/听筒状态
    public boolean isMonitorAudioRouting;   //底层音视频库是否监测音频输出设备(扬声器，耳机/听筒)
}

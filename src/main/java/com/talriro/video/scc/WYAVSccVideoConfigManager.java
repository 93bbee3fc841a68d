/*
 * Keeps one process-wide video configuration. setSccVideoConfig rejects null, logs the values,
 * clamps both profiles into 0..4 and stores the object by reference. getSccVideoConfig returns
 * that object, or throws if nothing has been set yet. The holder class creates the instance lazily
 * on the first getInstance call.
 */
package com.talriro.video.scc;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.entity.WYAVSccVideoConfig;

/**
 * sccEngine视频layout配置
 */
public class WYAVSccVideoConfigManager {

    private WYAVSccVideoConfig sccVideoConfig;

    private static class VideoConfigHolder{
        private static WYAVSccVideoConfigManager instance = new WYAVSccVideoConfigManager();
    }

    // 视频档位超出0~4范围时回退到2
    private void checkConfig(WYAVSccVideoConfig config){
        // For example, localVideoProfile 7 or -1 becomes 2, while 0 and 4 are kept.
        if(config.localVideoProfile<0||
                config.localVideoProfile>4){
            config.localVideoProfile = 2;
        }
        if(config.subscribeVideoProfile<0||
                config.subscribeVideoProfile>4){
            config.subscribeVideoProfile = 2;
        }
    }

    public static WYAVSccVideoConfigManager getInstance(){
        return VideoConfigHolder.instance;
    }

    WYAVSccVideoConfig getSccVideoConfig() {
        if(sccVideoConfig==null){
            throw new IllegalArgumentException("sccVideoConfig is null , can be used after setSccVideoConfig");
        }
        return sccVideoConfig;
    }

    /**
     * 设置sccEngine视频layout配置
     */
    public void setSccVideoConfig(WYAVSccVideoConfig config) {
        if(config==null){
            throw new IllegalArgumentException("sccVideoConfig is null");
        }
        // Logged before checkConfig, so out-of-range profiles appear here with their original
        // values.
        VideoLog.d("videoDebugInfo", "setSccVideoConfig ====> [localVideoProfile:"+config.localVideoProfile+"]"
                +"[subscribeVideoProfile:"+config.subscribeVideoProfile+"]"
                +"[isEvaluateDevicePerformance:"+config.isEvaluateDevicePerformance+"]"
                +"[isPreviewMirrorDisplay:"+config.isPreviewMirrorDisplay+"]"
                +"[isInnerControllerSpeakerphone:"+config.isInnerControllerSpeakerphone);
        checkConfig(config);
        // The caller's object is kept, so later changes to it show through getSccVideoConfig
        // without being checked again.
        this.sccVideoConfig = config;
    }

    private WYAVSccVideoConfigManager(){};
}

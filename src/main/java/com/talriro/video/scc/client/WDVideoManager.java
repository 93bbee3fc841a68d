/*
 * Single entry point that sets up the video module once. A lazily created singleton guards an init
 * that validates a WDVideoConfig, starts file logging and tracking, configures the chat engine,
 * stores the video profile settings, then registers push and status listeners. VideoPushManager is
 * the shared piece: init hooks its listeners in, and registerAVChatReceiveListener later gives it
 * the delegate for call invitations.
 */
package com.talriro.video.scc.client;

import com.talriro.video.base.jupiter.JupiterManager;
import com.talriro.video.base.tool.LogToFileUtils;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVInfoManager;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tracker.VideoTracker;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVSccVideoConfigManager;
import com.talriro.video.scc.WYAVViewControl;
import com.talriro.video.scc.delegate.WYAVChatReceiveDelegate;
import com.talriro.video.scc.entity.WYAVSccVideoConfig;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.tool.WYSccBackgroundUtils;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;

/**
 * 类介绍:初始化入口
 */
public class WDVideoManager {
    private static final String TAG = "WDVideoManager";


    private static WDVideoManager sManager;

    private WDVideoManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static WDVideoManager getInstance() {
        if (sManager == null) {
            synchronized (WDVideoManager.class) {
                if (sManager == null) {
                    sManager = new WDVideoManager();
                }
            }
        }
        return sManager;
    }

    private boolean mIsInit = false;


    /**
     * 初始化操作
     *
     * @param config 包含appKey，resource等
     */
    public void init(WDVideoConfig config) {
        // 项目外调用的接口，必须运行在主线程
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("videoDebugInfo", "WDVideoManager init enter...");

        if(config == null || config.app == null || config.appKey == null || config.resource == null) {
            throw new RuntimeException("video config is null");
        }

        // Validation runs before this check, so even after a successful init, a call with a null
        // or incomplete config still throws.
        if (mIsInit) {
            VideoLog.d("videoDebugInfo", "重复初始化...");
            return;
        }
        // Flipped before any setup step runs, and nothing in this class resets it.
        mIsInit = true;

        LogToFileUtils.getInstance().init(config.app);

        // 初始化监控，捕获video模块内部产生的异常信息
        VideoTracker.getInstance().init(config.app);

        // 初始化sdk
        if(config.sampleRate > 0) {
            // Called before WYAVChatEngine.init, while the other engine setters follow it; 0 or
            // negative values skip the call and keep the engine default.
            WYAVChatEngine.getInstance().setSampleRate(config.sampleRate);// 设置音频采样率
        }
        WYAVChatEngine.getInstance().init(config.app);

        // 设置应用名称
        WYAVChatEngine.getInstance().setAppResource(config.resource);
        // The resource name is recorded in both the engine and WYAVInfoManager.
        WYAVInfoManager.getInstance().setAppResource(config.resource);
        // 设置应用appKey
        WYAVChatEngine.getInstance().setAppKey(config.appKey);
        // 设置音频流模式
        WYAVChatEngine.getInstance().setAudioStreamType(config.streamType);
        // 设置是否使用opensles加速语音引擎
        WYAVChatEngine.getInstance().setEnableAudioOpenSLES(config.enableAudioOpenSLES);
        // 设置是否使用视频帧接口
        WYAVChatEngine.getInstance().setVideoFrameDelegateFlag(config.isSetVideoFrameDelegate);
        // 设置半路呼叫对应的类名全路径
        WYAVChatEngine.getInstance().setHalfwayInvitationActivityClass(config.halfwayInvitationActivityClassMap);

        // 设置视频配置
        WYAVSccVideoConfigManager.getInstance().setSccVideoConfig(new WYAVSccVideoConfig(
                config.localVideoProfile,
                config.subscribeVideoProfile,
                config.isEvaluateDevicePerformance,
                config.isPreviewMirrorDisplay,
                config.logFlag,
                config.isInnerControllerSpeakerphone,
                config.isMonitorAudioRouting));

        // 是否打开调试日志
        VideoLog.setDebug(config.logFlag);

        // 注册监听并添加视频系统消息监听
        JupiterManager.getInstance().registerListener(config.app);
        // Attaches VideoPushManager's notify listener for the TYPE_SCC message type, after
        // registerListener has been given the application.
        JupiterManager.getInstance().addSystemMessageListener(JupiterManager.TYPE_SCC, VideoPushManager.getInstance().mOnDispatchVideoNotifyListener);
        // 添加视频业务状态条监听
        WYAVStatusManager.getInstance().addSccVideoStatus(VideoPushManager.getInstance().videoStatus);
        WYAVViewControl.getInstance().init(config.app);
        WYSccBackgroundUtils.getInstance().registerBackgroundUtils(config.app);

    }

    /**
     * Becomes true as soon as a valid config passes validation, before the setup steps finish.
     */
    public boolean isInit() {
        return mIsInit;
    }

    /**
     * 设置视频监听
     * @param receiveDelegate
     */
    public void registerAVChatReceiveListener(WYAVChatReceiveDelegate receiveDelegate) {
        // Does not check mIsInit, so it can be called before or after init.
        VideoPushManager.getInstance().setReceiveDelegate(receiveDelegate);
    }


}

package com.talriro.video.scc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.scc.delegate.WYAVAudioDevicesRoutingDelegate;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaRecvErrorDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaStatsDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityOriginDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoFrameDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.ui.WYSccVideoLayout;
import com.talriro.video.scc.videotask.WYAVGetExistVideoInfoBlock;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * WYAVChatEngine，音视频对外提供的接口<br/>
 * <P>
 * 方便上层使用，封装操作细节
 * <P/>
 *
 */
public abstract class WYAVChatEngine {
    //在音视频过程中的状态
    protected CallStatus mStatus = CallStatus.eCallIdle;

    /**
     * Lazy holder: the JVM builds WYAVChatMgr the first time getInstance runs and not before, and
     * class initialization makes that creation thread-safe without explicit locking.
     */
    private static class WYAVChatHolder{
        private static WYAVChatMgr instance = new WYAVChatMgr();
    }

    /**
     * Always returns the same WYAVChatMgr, so every caller shares one engine, one call status and
     * one set of registered delegates.
     */
    public static WYAVChatEngine getInstance(){
        return WYAVChatHolder.instance;
    }

    /**
     * Call lifecycle states kept in mStatus. Every engine starts in eCallIdle, and subclasses move
     * it through the other states.
     */
    protected enum CallStatus{
        eCallIdle,
        eCallIncoming,
        eCallEnter,
        eCallWait,
        eCallEstablish,
        eCallEnd
    }

    /**
     * 初始化
     * @param application 应用
     */
    public abstract void init(Application application);

    /**
     * 设置appkey
     * @param appKey
     */
    public abstract void setAppKey(String appKey);

    /**
     * Returns the key last passed to setAppKey.
     */
    public abstract String getAppKey();

    /**
     * 接受会话请求
     * @param option 房间参数
     * @param block 回调
     * @return errorCode 错误码
     */
    public abstract int accept(WYAVOption option, WYAVBlock block);

    /**
     * 接受会话请求，直接弹出视频窗口
     * @param option 房间参数
     * @param activity 传入的Activity
     * @return errorCode 错误码
     */
    public abstract int accept(Activity activity, WYAVOption option, WYAVBlock block);

    /**
     * 接受会话请求
     * @param option 房间参数
     * @param myself 本人详细信息
     * @return errorCode 错误码
     */
    public abstract int accept(WYAVOption option,CallMemberDO myself, WYAVBlock block);

    /**
     * 接受会话请求，直接弹出视频窗口
     * @param option 房间参数
     * @param activity 传入的Activity
     * @return errorCode 错误码
     */
    public abstract int accept(Activity activity, WYAVOption option,CallMemberDO myself, WYAVBlock block);

    /**
     * 回复 banner 邀请加入视频中
     * @param option
     * @param myself
     * @param jsonObject
     * @return
     */
    public abstract int enterExistVideoBySubTypeSuccess(WYAVOption option, CallMemberDO myself, JSONObject jsonObject);

    /**
     * 回复 banner 邀请加入视频中
     * @param option
     * @param myself
     * @return
     */
    public abstract int enterExistVideoByRoomId(WYAVOption option, long roomId, CallMemberDO myself, WYAVCompleteBlock completeBlock);

    /**
     * 回复 banner 邀请加入视频中
     * @param activity
     * @param option
     * @param myself
     * @return
     */
    public abstract int enterExistVideoByRoomId(Activity activity,WYAVOption option, long roomId, CallMemberDO myself, WYAVCompleteBlock completeBlock);

    /**
     * 回复 banner 邀请加入视频中，根据 subType，roomId，sessionId作为加入房间的凭证
     * @param option
     * @param subType
     * @param sessionId
     * @param roomId
     * @param myself
     * @param block
     * @return
     */
    public abstract int enterExistVideoBySubType(WYAVOption option, String subType, String sessionId, String roomId,
        CallMemberDO myself, WYAVCompleteBlock block);

    /**
     * 回复 banner 邀请加入视频中，根据 subType，roomId，sessionId作为加入房间的凭证
     * @param activity
     * @param option
     * @param subType
     * @param sessionId
     * @param roomId
     * @param myself
     * @param block
     * @return
     */
    public abstract int enterExistVideoBySubType(Activity activity,WYAVOption option, String subType, String sessionId, String roomId,
        CallMemberDO myself, WYAVCompleteBlock block);

    /**
     * 查询视频房间内多方音视频的信息
     * @param block
     */
    public abstract void getExistVideoInfo(String sessionId, String subType, String appDefined, WYAVGetExistVideoInfoBlock block);

    /**
     * 挂断音视频
     * @param block 回调
     * @param reason 挂断原因
     * @return errorCode 错误码
     */
    public abstract int hangup(Activity activity, WYAVChatHangupReason reason, WYAVCompleteBlock block);

    /**
     * 挂断音视频
     * @param reason 挂断原因
     * @return errorCode 错误码
     */
    public abstract int hangup(WYAVChatHangupReason reason);

    /**
     * 排队取消
     * @param roomId 房间Id
     */
    public abstract void refuse(long roomId);

    /**
     * 拒绝会话请求
     * @return errorCode 错误码
     */
    public abstract int refuse();

    /**
     * 取消
     * @return errorCode 错误码
     */
    public abstract int cancel();

    /**
     * 初始化音视频引擎
     * @return 结果
     */
    public abstract boolean createEngine();

    /**
     * 销毁音视频引擎
     * @return 结果
     */
    public abstract int destroyEngine();

    /**
     * 控制本地声音开启
     * @param enable enable == true,开启，反之，关闭
     * @return 结果
     */
    public abstract int controlLocalAudio(boolean enable);

    /**
     * 打开或关闭本地Camera
     * @param open open == true为开启，反之，关闭
     * @return 结果
     */
    public abstract int openLocalCamera(boolean open);

    /**
     * 切换本地的前后置摄像头
     * @return 结果
     */
    public abstract int switchCamera();

    /**
     * 控制远端视频
     * @param enable enable==true，开启视频播放输出流。
     * @return 结果
     */
    public abstract int controlRemoteVideo(String sccId, boolean enable);

    /**
     * 为本地用户绑定显示画布
     * @param container 显示视频的容器
     * @param renderMode 显示类型
     */
    public abstract void bindLocalVideo(ViewGroup container, int index, WYVideoRenderMode renderMode);

    /**
     * 为远端用户绑定显示画布
     * @param container 显示视频的容器
     * @param uid 远端用户
     * @param renderMode 显示类型
     */
    public abstract void bindRemoteVideo(ViewGroup container, int index, String uid,
                                         WYVideoRenderMode renderMode);

    /**
     * 为本地视频画布解绑
     * @param container 原来绑定时的容器
     */
    public abstract void unbindLocalVideo(ViewGroup container);

    /**
     * Takes the same container, index and uid given to bindRemoteVideo for that remote user.
     */
    public abstract void unbindRemoteVideo(ViewGroup container, int index, String uid);

    /**
     * 添加或更新预览画布
     * @param container 显示视频的容器
     * @param renderMode 显示类型
     * @return 结果
     */
    public abstract int addOrUpdatePreviewCanvas(@NonNull ViewGroup container, WYVideoRenderMode renderMode);

    /**
     * 添加或更新预览画布
     * @param container 显示视频的容器
     * @param deviceId 设备标识
     * @param renderMode 显示类型
     * @return 结果
     */
    public abstract int addOrUpdatePreviewCanvas(ViewGroup container, String deviceId, WYVideoRenderMode renderMode);

    /**
     * 移除预览画布
     * @param container 显示视频的容器
     * @return 结果
     */
    public abstract int removePreviewCanvas(@NonNull ViewGroup container);

    /**
     *  视频截图，传入路径和图片名字
     * @param path 路径
     * @param fileName 图片名字
     */
    public abstract int snapshot(String path, String fileName);

    /**
     * 开启预览
     * @param index
     * @return 结果
     */
    public abstract int startPreview(int index);

    /**
     * 开启预览
     * @param deviceId 设备标识
     * @param index
     * @return 结果
     */
    public abstract int startPreview(String deviceId, int index);

    /**
     * 停止预览
     * @return 结果
     */
    public abstract int stopPreview();

    /**
     * 停止预览
     * @param deviceId 设备标识
     * @return 结果
     */
    public abstract int stopPreview(String deviceId);

    /**
     * 音频录制
     * @param path 音频文件存储的完整路径
     * @param fileName 音频文件名
     * @param qualityLevel 音频质量
     * @return 结果
     */
    public abstract int startAudioRecording(String path,String fileName, int qualityLevel);

    /**
     * 音频录制停止
     * @param path 音频文件的完整路径
     * @return 结果
     */
    public abstract int stopAudioRecording(String path);

    /**
     * 获取可用设备数量
     * @return 可用设备数量
     */
    public abstract int getDevicesCount();

    /**
     * 获取设备信息，通过索引
     * @param pos 索引
     * @param deviceName 设备名称
     * @param deviceId 设备标识
     * @return 结果
     */
    public abstract int getDeviceInfo(int pos, StringBuffer deviceName, StringBuffer deviceId);

    /**
     * 获取设备信息
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     * @return 结果
     */
    public abstract int getDevice(StringBuffer deviceId, String deviceName);

    /**
     * 设置设备
     * @param deviceId  设备ID
     * @param deviceName 设备名称
     * @return 结果
     */
    public abstract int setDevice(String deviceId, String deviceName);

    /**
     * 开启音频dump
     * @param path 文件完整路径
     * @param timeSeconds 时长
     * @return
     */
    public abstract int startAudioDump(String path, long timeSeconds);

    /**
     * 关闭dump
     * @return
     */
    public abstract int stopAudioDump();

    /**
     * 开启扬声器 true 开启 false 关闭
     * @param open
     */
    public abstract int setLoudspeakerStatus(boolean open);

    /**
     * 添加回调
     * @param delegate
     */
    public abstract void setDelegate(WYAVChatEngineDelegate delegate);

    /**
     * 添加回调
     * @param delegate
     */
    public abstract void setDelegateFirst(WYAVChatEngineDelegate delegate);

    /**
     * 移除回调
     * @param delegate
     */
    public abstract void removeDelegate(WYAVChatEngineDelegate delegate);


    /**
     * 设置视频图像实时回调
     * @param delegate
     */
    public abstract void setVideoFrameDelegate(WYAVChatVideoFrameDelegate delegate);


    /**
     * 移除视频图像实时回调
     * @param delegate
     */
    public abstract void removeVideoFrameDelegate(WYAVChatVideoFrameDelegate delegate);

    /**
     * 设置设备状态改变回调
     * @param delegate
     */
    public abstract void setDeviceStateDelegate(WYAVDeviceStateDelegate delegate);

    /**
     * 移除设备状态改变回调
     * @param delegate
     */
    public abstract void removeDeviceStateDelegate(WYAVDeviceStateDelegate delegate);

    /**
     * 注册相关监听
     */
    public abstract void registerListeners();

    /**
     * 取消相关监听
     */
    public abstract void unRegisterListeners();

    /**
     * 设置音频回调
     * @param delegate
     */
    public abstract void setAudioDelegate(WYAVChatAudioDelegate delegate);

    /**
     * Removes a delegate added with setAudioDelegate. Pass the same instance that was registered.
     */
    public abstract void removeAudioDelegate(WYAVChatAudioDelegate delegate);

    /**
     * Registers a listener for voice events. It is paired with removeVoiceDelegate.
     */
    public abstract void setVoiceDelegate(WYAVChatVoiceDelegate delegate);

    /**
     * Removes a delegate added with setVoiceDelegate.
     */
    public abstract void removeVoiceDelegate(WYAVChatVoiceDelegate delegate);

    /**
     * Registers a listener for video events. It is paired with removeVideoDelegate.
     */
    public abstract void setVideoDelegate(WYAVChatVideoDelegate delegate);

    /**
     * Removes a delegate added with setVideoDelegate.
     */
    public abstract void removeVideoDelegate(WYAVChatVideoDelegate delegate);

    /**
     * Registers a listener for network quality reports. It is paired with
     * removeNetQualityDelegate.
     */
    public abstract void setNetQualityDelegate(WYAVChatNetQualityDelegate delegate);

    /**
     * Removes a delegate added with setNetQualityDelegate.
     */
    public abstract void removeNetQualityDelegate(WYAVChatNetQualityDelegate delegate);

    /**
     * Registers a listener for unprocessed network quality data. The name is spelled differently
     * from its remove counterpart, removeNetQualityOriginDelegate.
     */
    public abstract void setNetQualityOrginDelegate(WYAVChatNetQualityOriginDelegate delegate);

    /**
     * Removes a delegate added with setNetQualityOrginDelegate.
     */
    public abstract void removeNetQualityOriginDelegate(WYAVChatNetQualityOriginDelegate delegate);

    /**
     * Registers a listener for telephone rejection events. It is paired with
     * removeTelRejectDelegate.
     */
    public abstract void setTelRejectDelegate(WYAVChatTelRejectDelegate delegate);

    /**
     * Removes a delegate added with setTelRejectDelegate.
     */
    public abstract void removeTelRejectDelegate(WYAVChatTelRejectDelegate delegate);

    /**
     * Registers a listener for changes in audio device routing. It is paired with
     * removeAudioDevicesRoutingDelegate.
     */
    public abstract void setAudioDevicesRoutingDelegate(WYAVAudioDevicesRoutingDelegate delegate);

    /**
     * Removes a delegate added with setAudioDevicesRoutingDelegate.
     */
    public abstract void removeAudioDevicesRoutingDelegate(WYAVAudioDevicesRoutingDelegate delegate);

    /**
     * Registers a listener for headset events. It is paired with removeHeadsetDelegate.
     */
    public abstract void setHeadsetDelegate(WYAVChatHeadsetDelegate delegate);

    /**
     * Removes a delegate added with setHeadsetDelegate.
     */
    public abstract void removeHeadsetDelegate(WYAVChatHeadsetDelegate delegate);

    /**
     * Registers a listener for media statistics. WYAVChatMediaStatsObserver forwards send and
     * receive stats through the engine helper.
     */
    public abstract void setMediaStatsDelegate(WYAVChatMediaStatsDelegate delegate);

    /**
     * Removes a delegate added with setMediaStatsDelegate.
     */
    public abstract void removeMediaStatsDelegate(WYAVChatMediaStatsDelegate delegate);

    /**
     * Registers a listener for media receive errors, meaning a remote stream whose received byte
     * count stopped growing.
     */
    public abstract void setMediaRecvErrorDelegate(WYAVChatMediaRecvErrorDelegate delegate);

    /**
     * Removes a delegate added with setMediaRecvErrorDelegate.
     */
    public abstract void removeMediaRecvErrorDelegate(WYAVChatMediaRecvErrorDelegate delegate);

    /**
     * Registers a listener for operation events. It is paired with removeOperationDelegate.
     */
    public abstract void setOperationDelegate(WYAVChatOperationDelegate delegate);

    /**
     * Removes a delegate added with setOperationDelegate.
     */
    public abstract void removeOperationDelegate(WYAVChatOperationDelegate delegate);

    /**
     * 释放SDK相关资源
     */
    @Deprecated
    public abstract void releaseResource();

    /**
     * Releases the small floating window created by changeToFloatWindow or replaceToFloatWindow.
     */
    public abstract void releaseSmallWindow();


    /**
     * 变成悬浮窗
     * @param intent 需要跳转成的页面
     * @return 结果
     */
    public abstract int changeToFloatWindow(Intent intent);
    /**
     * 变成悬浮窗
     * @param intent 需要跳转成的页面
     * @param windowView 传入的视图，悬浮窗显示
     * @return 结果
     */
    public abstract int changeToFloatWindow(Intent intent,View windowView);
    /**
     * 变成悬浮窗
     * @param intent 需要跳转成的页面
     * @param windowView 传入的视图，悬浮窗显示
     * @param param 浮窗的属性
     * @return 结果
     */
    public abstract int changeToFloatWindow(Intent intent,View windowView,WindowManager.LayoutParams param);

    /**
     * 变成悬浮窗
     * @param replaceView 需要替换的View
     * @return 结果
     */
    public abstract int replaceToFloatWindow(View replaceView);

    /**
     * 变成悬浮窗
     * @param replaceView 需要替换的View
     * @param intent 需要跳转成的页面
     * @return 结果
     */
    public abstract int replaceToFloatWindow(View replaceView,Intent intent);

    /**
     * 变成悬浮窗
     * @param replaceView 需要替换的View
     * @param params 浮窗的属性
     * @param intent 需要跳转成的页面
     * @return 结果
     */
    public abstract int replaceToFloatWindow(View replaceView, WindowManager.LayoutParams params, Intent intent);

    /**
     * 获取视频布局
     * @return 视频布局
     */
    public abstract WYSccVideoLayout getVideoView();

    /**
     * 开启音频设备
     */
    public abstract void startAudio();

    /**
     * 关闭音频设备
     */
    public abstract void stopAudio();

    /**
     * 是否空闲
     * @return 是否空闲
     */
    public abstract boolean isIdle();

    /**
     * 是否设置了数据回调
     * @return 是否设置了数据回调
     */
    public abstract boolean isSetVideoFrameDelegateFlag();

    /**
     * 是否设置了数据回调
     */
    public abstract void setVideoFrameDelegateFlag(boolean setAudioReceiveObser);

    /**
     * 获取资源号
     */
    public abstract String getResource();

    /**
     * 设置资源号
     */
    public abstract void setAppResource(String resource);

    /**
     * Returns the current chat session held by the engine.
     */
    public abstract WYAVChatSession getmSession();

    /**
     * 应用层主动上传日志
     */
    public abstract void appSupplementaryLog(String log);

    /*
     * 设置OpenSLES音频
     * @param enable
     */
    public abstract void setEnableAudioOpenSLES(boolean enable);

    /**
     * 获取当前的采样率
     * @return
     */
    public abstract int getSampleRate();

    /**
     * 设置音频采样率
     * @param sampleRate 采样率
     */
    public abstract void setSampleRate(int sampleRate);

    /**
     * 获取当前的音量模式
     * @return
     */
    public abstract int getAudioStreamType();

    /**
     * 设置音频音量模式
     * @param audioStreamType 音量模式
     */
    public abstract void setAudioStreamType(int audioStreamType);

    /**
     * 发起会话
     * @param appKey
     * @param sccId
     * @param peopleList 成员列表
     */
    public abstract int sponsorChat(Activity context, WYAVChatRoomType roomType, String appKey, String sccId,String subType, String roomId, String resource, WYAVChatType avChatType, List<CallMemberDO> peopleList, WYAVBlock block);

    /**
     * 发起音视频通话的请求成功后调用
     * @param jsonObject
     * @param subType
     * @param roomId
     * @return
     */
    public abstract int sponsorChatSuccess(JSONObject jsonObject, String subType, String roomId);

    /**
     * 发起会话
     * @param appKey
     * @param sccId
     * @param peopleList 成员列表
     */
    public abstract int sponsorChat(WYAVChatRoomType roomType, String appKey, String sccId,String subType, String roomId, String resource, WYAVChatType avChatType, List<CallMemberDO> peopleList, WYAVBlock block);

    /**
     * 发起多人音视频通话的请求成功后调用
     * @param jsonObject
     * @param subType
     * @param roomId
     * @return
     */
    public abstract int sponsorMultiChatSuccess(JSONObject jsonObject, String subType, String roomId);

    /**
     * 超时拒绝
     */
    public abstract void timeoutRefuse();

    /**
     * 超时取消
     * @param sccId
     */
    public abstract int timeoutCancel(String sccId);

    /**
     * 音视频切换
     * @param avChatType
     */
    public abstract void audioVideoTransform(WYAVChatType avChatType, WYAVBlock block);

    /**
     * 发送音视频消息
     * @param callMessage
     * @param chatBell
     */
    public abstract void sendVideoMessage(CallMessageDO.CallMessageEnum callMessage, CallMessageDO.CallMessageNoticeEnum chatBell);

    /**
     * Returns an int result code, like the other call operations in this class.
     */
    public abstract int videoOnline();

    /**
     * 获取中途邀请到哪个界面的map
     * @return
     */
    public abstract Map<String, String> getHalfwayInvitationActivityClass();

    /**
     * 设置中途邀请到哪个界面的map
     * @param halfwayInvitationActivityClass key对应的界面
     */
    public abstract void setHalfwayInvitationActivityClass(Map<String, String> halfwayInvitationActivityClass);

    /**
     * Deprecated, so new code should not depend on it. It returns the room options of the current
     * call.
     */
    @Deprecated
    public abstract WYAVOption getWYAVOption();

    /**
     * 中途邀请
     * @param appKey
     * @param sccId
     * @param resource
     * @param memberList
     * @param block
     */
    public abstract int halfwayInvite(Activity activity, String appKey, String sccId, String resource, String subType,String roomId,List<CallMemberDO> memberList, final WYAVBlock block);
}

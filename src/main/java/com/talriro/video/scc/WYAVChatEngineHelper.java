/*
 * Fans out chat engine events to lists of listener callbacks that are all held by one shared
 * instance. Callers add listeners through the set methods, which skip any listener already
 * present, and detach them through the remove methods. Most notify methods copy the matching list,
 * call one callback on each listener in the copy in order, and log either how many were reached or
 * that none were registered. The two capture and render frame hooks work differently: they return
 * the first frame listener's boolean, and they answer true when no frame listener exists. Every
 * caller reaches the same instance through getInstance, so registrations are shared across the
 * process until they are removed.
 */
package com.talriro.video.scc;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.delegate.WYAVAudioDevicesRoutingDelegate;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaRecvErrorDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaStatsDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityOriginDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoFrameDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.mediastats.WYAVChatAudioRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatAudioSendStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoSendStats;
import com.talriro.video.scc.tracker.WYSccTrackerManager;

import java.util.ArrayList;
import java.util.List;

import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * Package-private, so only code in this package can use it. The private constructor and the holder
 * class together make getInstance the only way to obtain an instance.
 */
class WYAVChatEngineHelper {

    /**
     * Each list holds the listeners for one callback interface in registration order, and that
     * order is also the order in which they are called. The set methods keep entries unique by
     * equals, and setDelegateFirst is the only way to place a listener ahead of earlier ones. The
     * lists are created here and never reassigned in this class, so the null tests in the notify
     * methods always pass.
     */
    private List<WYAVChatEngineDelegate> engineDelegates = new ArrayList<>();
    private List<WYAVChatAudioDelegate> audioDelegates = new ArrayList<>();
    private List<WYAVChatVoiceDelegate> voiceDelegates = new ArrayList<>();
    private List<WYAVChatVideoDelegate> videoDelegates = new ArrayList<>();
    private List<WYAVChatOperationDelegate> operationDelegates = new ArrayList<>();
    private List<WYAVChatHeadsetDelegate> headsetDelegates = new ArrayList<>();
    private List<WYAVDeviceStateDelegate> deviceStateDelegates = new ArrayList<>();
    /**
     * Shared by notifyDidNeedCloseCamera, notifyOnLocalNetQualityBad and
     * notifyOnRemoteNetQualityBad. None of these pass values, so listeners here never see the raw
     * up and down quality numbers.
     */
    private List<WYAVChatNetQualityDelegate> netQualityDelegates = new ArrayList<>();
    /**
     * One registration here receives all four stats notifications: audio receive, audio send,
     * video receive and video send.
     */
    private List<WYAVChatMediaStatsDelegate> mediaStatsDelegates = new ArrayList<>();
    private List<WYAVAudioDevicesRoutingDelegate> audioDevicesRoutingDelegates = new ArrayList<>();
    /**
     * Serves the two boolean frame hooks, where only the first entry is consulted, and also the
     * first-frame and size-change notifications, which reach every entry.
     */
    private List<WYAVChatVideoFrameDelegate> videoFrameDelegates = new ArrayList<>();
    /**
     * Only notifyOnNetworkQuality reads this list, and it forwards the raw upQuality and
     * downQuality values.
     */
    private List<WYAVChatNetQualityOriginDelegate> netQualityOriginDelegates = new ArrayList<>();
    private List<WYAVChatMediaRecvErrorDelegate> mediaRecvErrorDelegatess = new ArrayList<>();


    /**
     * The JVM initializes this nested class, and so creates the instance, on the first getInstance
     * call. Class initialization runs once under the JVM's own lock, so concurrent first callers
     * all receive the same object.
     */
    private static class EngineHelperHolder {
        private static WYAVChatEngineHelper instance = new WYAVChatEngineHelper();
    }

    /**
     * Returns the same object on every call, so listeners registered through one caller are
     * notified for events raised through any other caller.
     */
    static WYAVChatEngineHelper getInstance() {
        return EngineHelperHolder.instance;
    }

    /**
     * Private so that no second helper can exist. A second helper would have its own empty lists
     * and would miss listeners registered on the shared one.
     */
    private WYAVChatEngineHelper() {

    }

    /**
     * The routing value is passed through to each listener unchanged. No mapping or validation
     * happens here.
     */
    void notifyAudioDevicesRouting(int routing) {
        // Same list as notifyAudioDevicesRoutingError, so one routing listener receives both
        // routing changes and routing errors.
        boolean isContarints = audioDevicesRoutingDelegates != null && !audioDevicesRoutingDelegates.isEmpty();
        if (isContarints) {
            // Iterating a copy lets a listener call set or remove on this helper from inside its
            // callback without a ConcurrentModificationException. A listener added during dispatch
            // is first called on the next event, and one removed mid-dispatch still receives the
            // current event.
            List<WYAVAudioDevicesRoutingDelegate> tempDelegates = new ArrayList<>(audioDevicesRoutingDelegates);
            for (WYAVAudioDevicesRoutingDelegate delegate : tempDelegates) {
                delegate.onAudioRoutingChanged(routing);
            }
            // The count is the size of the copy, which equals the number of listeners that were
            // called for this event.
            VideoLog.i("videoDebugInfo", "AudioDevicesRouting -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "AudioDevicesRouting -> no-listener");
        }
    }


    /**
     * Reaches the same listeners as notifyAudioDevicesRouting, but calls onAudioRoutingError with
     * the result code instead.
     */
    void notifyAudioDevicesRoutingError(int result) {
        boolean isContarints = audioDevicesRoutingDelegates != null && !audioDevicesRoutingDelegates.isEmpty();
        if (isContarints) {
            List<WYAVAudioDevicesRoutingDelegate> tempDelegates = new ArrayList<>(audioDevicesRoutingDelegates);
            for (WYAVAudioDevicesRoutingDelegate delegate : tempDelegates) {
                delegate.onAudioRoutingError(result);
            }
            VideoLog.i("videoDebugInfo", "AudioDevicesRoutingError -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "AudioDevicesRoutingError -> no-listener");
        }
    }

    /**
     * Each listener receives the same stats reference in turn, so any change one listener makes to
     * the object is visible to the listeners after it.
     */
    void notifyAudioRecvStats(WYAVChatAudioRecvStats stats) {
        boolean isContarints = mediaStatsDelegates != null && !mediaStatsDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatMediaStatsDelegate> tempDelegates = new ArrayList<>(mediaStatsDelegates);
            for (WYAVChatMediaStatsDelegate delegate : tempDelegates) {
                delegate.audioRecvStats(stats);
            }
            VideoLog.i("videoDebugInfo", "AudioRecvStats -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "AudioRecvStats -> no-listener");
        }
    }

    /**
     * Same list and pattern as notifyAudioRecvStats, but calls audioSendStats. A stats listener
     * therefore implements both and receives each kind separately.
     */
    void notifyAudioSendStats(WYAVChatAudioSendStats stats) {
        boolean isContarints = mediaStatsDelegates != null && !mediaStatsDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatMediaStatsDelegate> tempDelegates = new ArrayList<>(mediaStatsDelegates);
            for (WYAVChatMediaStatsDelegate delegate : tempDelegates) {
                delegate.audioSendStats(stats);
            }
            VideoLog.i("videoDebugInfo", "AudioSendStats -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "AudioSendStats -> no-listener");
        }
    }

    /**
     * The engine list serves connection events, call-end events, user presence, refusals, room
     * failover, messages and transformModel. Any one of these events reaches every engine
     * listener.
     */
    void notifyChatConnectFailed(int code) {
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didChatConnectFailed(code);
            }
            VideoLog.d("videoDebugInfo", "ChatConnectFailed -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "ChatConnectFailed -> no-listener");
        }
    }

    /**
     * ChatEngine - 通知连接成功
     *
     * @param code 结果
     */
    void notifyChatConnected(int code) {
        // Same loop as notifyChatConnectFailed but calls didChatConnected. The code is forwarded
        // unchanged, so listeners tell success from failure by which callback runs, not by the
        // value.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didChatConnected(code);
            }
            VideoLog.d("videoDebugInfo", "ChatConnected -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "ChatConnected -> no-listener");
        }
    }

    /**
     * ChatEngine - 通知是否正在连接
     */
    void notifyChatIsConnecting() {
        // Takes no arguments and only signals the connecting state to each engine listener.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.chatIsConnecting();
            }
            VideoLog.d("videoDebugInfo", "chatIsConnecting -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "chatIsConnecting -> no-listener");
        }
    }

    /**
     * ChatEngine - 通知视频 邀请结束
     */
    void notifyCloseInvitation(WYAVChatSession session) {
        // The session is read only inside the loop, so a null session is tolerated when no
        // listener is registered. With listeners present it must be non-null, and its end reason
        // and message getters run once per listener; with three listeners, for example, each
        // getter runs three times.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "closeInvitation -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "closeInvitation -> no-listener");
        }
    }

    /**
     * ChatEngine - 通知音视频 挂断
     */
    void notifyCloseVideo(WYAVChatSession session) {
        // Delivers the same chatDidEnd callback as notifyCloseInvitation, notifyCloseVideoByEChat
        // and notifySystemPhoneStart. A listener can tell these four cases apart only through the
        // session's end reason and message.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "closeVideo -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "closeVideo -> no-listener");
        }
    }

    /**
     * ChatEngine - 通知音视频 挂断
     */
    void notifyCloseVideoByEChat(WYAVChatSession session) {
        // Identical dispatch to notifyCloseVideo. Only the log label differs, so the caller's path
        // shows up in the logs but not in the callback.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "CloseVideoByEChat -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "CloseVideoByEChat -> no-listener");
        }
    }

    /**
     * Tells each network quality listener to close the camera. No quality values are attached, so
     * the decision to send this is made by the caller.
     */
    void notifyDidNeedCloseCamera() {
        boolean isContarints = netQualityDelegates != null && !netQualityDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatNetQualityDelegate> tempDelegates = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate delegate : tempDelegates) {
                delegate.didNeedCloseCamera();
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
        }
    }

    /**
     * The plug state integer goes to each headset listener unchanged. This helper does not
     * interpret it.
     */
    void notifyHeadsetPlugState(int state) {
        boolean isContarints = headsetDelegates != null && !headsetDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatHeadsetDelegate> tempDelegates = new ArrayList<>(headsetDelegates);
            for (WYAVChatHeadsetDelegate delegate : tempDelegates) {
                delegate.headsetPlugState(state);
            }
            VideoLog.i("videoDebugInfo", "UserAudioVolume -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserAudioVolume -> no-listener");
        }
    }

    /**
     * ChatEngine - onInitializeFailed 初始化失败
     */
    void notifyInitializeFailed(int code) {
        // The failure code is forwarded as received to each engine listener's didInitializeFailed.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didInitializeFailed(code);
            }
            VideoLog.d("videoDebugInfo", "InitializeFailed -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "InitializeFailed -> no-listener");
        }
    }


    /**
     * Shares voiceDelegates with notifyLocalRecordVolume and notifyUserAudioVolume, so a voice
     * listener receives playback, recording and per-user volume reports.
     */
    void notifyLocalAudioPlayVolume(int volume) {
        boolean isContarints = voiceDelegates != null && !voiceDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVoiceDelegate> tempDelegates = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate delegate : tempDelegates) {
                delegate.localAudioPlayVolume(volume);
            }
            VideoLog.i("videoDebugInfo", "LocalAudioPlayVolume -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "LocalAudioPlayVolume -> no-listener");
        }
    }

    /**
     * Same voice listeners as notifyLocalAudioPlayVolume. Recording volume arrives through
     * localRecordVolume, so a listener tells the two apart by callback, not by value.
     */
    void notifyLocalRecordVolume(int volume) {
        boolean isContarints = voiceDelegates != null && !voiceDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVoiceDelegate> tempDelegates = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate delegate : tempDelegates) {
                delegate.localRecordVolume(volume);
            }
            VideoLog.i("videoDebugInfo", "localRecordVolume -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "localRecordVolume -> no-listener");
        }
    }

    /**
     * Takes no arguments. Each media receive error listener is told only that an error occurred,
     * with no detail.
     */
    void notifyMediaRecvError() {
        boolean isContarints = mediaRecvErrorDelegatess != null && !mediaRecvErrorDelegatess.isEmpty();
        if (isContarints) {
            List<WYAVChatMediaRecvErrorDelegate> tempDelegates = new ArrayList<>(mediaRecvErrorDelegatess);
            for (WYAVChatMediaRecvErrorDelegate delegate : tempDelegates) {
                delegate.onMediaDataReceiverError();
            }
            VideoLog.d("videoDebugInfo", "mediaRecvErrorDelegatess -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "mediaRecvErrorDelegatess -> no-listener");
        }
    }


    /**
     * Local and remote bad quality go to the same listeners through separate callbacks, so each
     * listener sees which side degraded.
     */
    void notifyOnLocalNetQualityBad() {
        boolean isContarints = netQualityDelegates != null && !netQualityDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatNetQualityDelegate> tempDelegates = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate delegate : tempDelegates) {
                delegate.onLocalNetQualityBad();
            }
            VideoLog.d("videoDebugInfo", "OnLocalNetQuality -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "OnLocalNetQuality -> no-listener");
        }
    }

    /**
     * upQuality and downQuality are forwarded in that order. They reach only the origin list, not
     * netQualityDelegates.
     */
    void notifyOnNetworkQuality(int upQuality, int downQuality) {
        boolean isContarints = netQualityOriginDelegates != null && !netQualityOriginDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatNetQualityOriginDelegate> tempDelegates = new ArrayList<>(netQualityOriginDelegates);
            for (WYAVChatNetQualityOriginDelegate delegate : tempDelegates) {
                delegate.onNetworkQuality(upQuality, downQuality);
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
        }
    }

    /**
     * Counterpart of notifyOnLocalNetQualityBad for the remote side, using the same list and loop.
     */
    void notifyOnRemoteNetQualityBad() {
        boolean isContarints = netQualityDelegates != null && !netQualityDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatNetQualityDelegate> tempDelegates = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate delegate : tempDelegates) {
                delegate.onRemoteNetQualityBad();
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
        }
    }


    /**
     * The entry log reads data.length and format.type before any listener check. Both must
     * therefore be non-null even when nobody is listening.
     */
    void notifyOnSnapshot(String wyUid, String streamId, byte[] data, int imgType, SccVideoFormat format) {
        VideoLog.i("videoDebugInfo", "notifyOnSnapshot ====> [wyUid:" + wyUid + "][sourceId:" + streamId + "][data:" + data.length + "][length:" + imgType + "][format.type:" + format.type + "]");
        boolean isContarints = operationDelegates != null && !operationDelegates.isEmpty();
        if (isContarints) {
            // Every operation listener receives the same byte array reference. A listener that
            // changes the bytes alters what later listeners see.
            List<WYAVChatOperationDelegate> tempDelegates = new ArrayList<>(operationDelegates);
            for (WYAVChatOperationDelegate delegate : tempDelegates) {
                delegate.userOnSnapshot(wyUid, streamId, data, imgType, format);
            }
            VideoLog.d("videoDebugInfo", "notifyOnSnapshot -> no-listener");
        } else {
            VideoLog.d("videoDebugInfo", "notifyOnSnapshot -> no-listener");
        }
    }


    /**
     * ChatEngine - 接受到视频消息
     */
    void notifyReceiveVideoMessage(String info) {
        // The info string goes to each engine listener unchanged through receiveVideoMessage.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.receiveVideoMessage(info);
            }
            VideoLog.d("videoDebugInfo", "receiveVideoMessage -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "receiveVideoMessage -> no-listener");
        }
    }

    /**
     * The failover code is passed unchanged to each engine listener's didRoomFailover.
     */
    void notifyRoomFailover(int code) {
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didRoomFailover(code);
            }
            VideoLog.d("videoDebugInfo", "UserJoined -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserJoined -> no-listener");
        }
    }

    /**
     * ChatEngine - 系统来电，通知音视频结束
     */
    void notifySystemPhoneStart(WYAVChatSession session) {
        // Ends the chat for listeners through the same chatDidEnd path as the close methods,
        // reading the end reason and message from the session once per listener.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "SystemPhoneRing -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "SystemPhoneRing -> no-listener");
        }
    }

    /**
     * mediaEngine - 用户音频启动
     *
     * @param uid  用户加入的本地id
     * @param user 用户加入的所有id和userID
     */
    void notifyUserAudioStart(int uid, WYAVUserInfo user) {
        // Shares audioDelegates with notifyUserAudioStop, so an audio listener is told both when a
        // user's audio starts and when it stops.
        boolean isContarints = audioDelegates != null && !audioDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatAudioDelegate> tempDelegates = new ArrayList<>(audioDelegates);
            for (WYAVChatAudioDelegate delegate : tempDelegates) {
                delegate.userAudioStart(uid, user);
            }
            VideoLog.i("videoDebugInfo", "UserAudioStart -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserAudioStart -> no-listener");
        }
    }

    /**
     * Mirror of notifyUserAudioStart that calls userAudioStop with the same uid and user pair.
     */
    void notifyUserAudioStop(int uid, WYAVUserInfo user) {
        boolean isContarints = audioDelegates != null && !audioDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatAudioDelegate> tempDelegates = new ArrayList<>(audioDelegates);
            for (WYAVChatAudioDelegate delegate : tempDelegates) {
                delegate.userAudioStop(uid, user);
            }
            VideoLog.i("videoDebugInfo", "UserAudioStop -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserAudioStop -> no-listener");
        }
    }

    /**
     * mediaEngine - 用户音量
     *
     * @param uid     用户加入的本地id
     * @param user    用户加入的所有id和userID
     * @param percent 用户加入的声音音量的百分比
     */
    void notifyUserAudioVolume(int uid, int percent, WYAVUserInfo user) {
        // Arguments are passed in the order uid, percent, user, matching the callback, which
        // differs from the parameter order of the audio start and stop methods.
        boolean isContarints = voiceDelegates != null && !voiceDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVoiceDelegate> tempDelegates = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate delegate : tempDelegates) {
                delegate.userAudioVolume(uid, percent, user);
            }
            VideoLog.i("videoDebugInfo", "UserAudioVolume -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserAudioVolume -> no-listener");
        }
    }

    /**
     * ChatEngine - 用户加入
     *
     * @param uid  用户加入的本地id
     * @param user 用户加入的所有id和userID
     */
    void notifyUserJoined(int uid, String key, WYAVUserInfo user) {
        // The key is forwarded between uid and user exactly as received. This helper does not read
        // it.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didUserJoined(uid, key, user);
            }
            VideoLog.d("videoDebugInfo", "UserJoined -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserJoined -> no-listener");
        }
    }

    /**
     * ChatEngine - 用户离开
     */
    void notifyUserLeft(int uid, WYAVUserInfo user) {
        // Forwards uid and user to each engine listener's didUserLeft. Paired with
        // notifyUserJoined on the same list.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didUserLeft(uid, user);
            }
            VideoLog.d("videoDebugInfo", "UserLeft -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserLeft -> no-listener");
        }
    }

    // 回调-EngineDelegate - 用户 拒绝、忙
    void notifyUserRefusedInvitation(WYAVUserInfo user, String info) {
        // The user comes first and the info string second, matching didUserRefusedInvitation.
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.didUserRefusedInvitation(user, info);
            }
            VideoLog.d("videoDebugInfo", "UserRefusedInvitation -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "UserRefusedInvitation -> no-listener");
        }
    }

    /**
     * mediaEngine - 用户视频启动
     *
     * @param uid  用户id
     * @param user 用户信息
     */
    void notifyUserVideoStart(int uid, String streamID, WYAVUserInfo user) {
        // The only notify method here that also reports to WYSccTrackerManager. It does so in both
        // branches, so the tracker records the listener count or the no-listener case for every
        // video start.
        boolean isContarints = videoDelegates != null && !videoDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoDelegate> tempDelegates = new ArrayList<>(videoDelegates);
            for (WYAVChatVideoDelegate delegate : tempDelegates) {
                delegate.userVideoStart(uid, streamID, user);
            }
            WYSccTrackerManager.getInstance().debugVideo("notifyUserVideoStart", "userVideoStart -> size:" + tempDelegates.size());
            VideoLog.d("videoDebugInfo", "userVideoStart -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "userVideoStart -> no-listener");
            WYSccTrackerManager.getInstance().debugVideo("notifyUserVideoStart", "userVideoStart -> no-listener");
        }
    }

    /**
     * Stop counterpart of notifyUserVideoStart on the same list, without the tracker report.
     */
    void notifyUserVideoStop(int uid, String streamID, WYAVUserInfo user) {
        boolean isContarints = videoDelegates != null && !videoDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoDelegate> tempDelegates = new ArrayList<>(videoDelegates);
            for (WYAVChatVideoDelegate delegate : tempDelegates) {
                delegate.userVideoStop(uid, streamID, user);
            }
            VideoLog.d("videoDebugInfo", "userVideoStop -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "userVideoStop -> no-listener");
        }
    }


    /**
     * String concatenation prints a null deviceID as the text null instead of failing, so this
     * entry log is safe for any arguments.
     */
    void notifyVideoDeviceStateChange(String deviceID, int type, int state) {
        VideoLog.i("videoDebugInfo", "notifyVideoDeviceStateChange ====> [deviceID:" + deviceID + "][deviceType:" + type + "][deviceState:" + state + "]");
        boolean isContarints = deviceStateDelegates != null && !deviceStateDelegates.isEmpty();
        if (isContarints) {
            List<WYAVDeviceStateDelegate> tempDelegates = new ArrayList<>(deviceStateDelegates);
            for (WYAVDeviceStateDelegate delegate : tempDelegates) {
                delegate.videoDeviceStateChange(deviceID, type, state);
            }
            VideoLog.d("videoDebugInfo", "notifyVideoDeviceStateChange -> no-listener");
        } else {
            VideoLog.d("videoDebugInfo", "notifyVideoDeviceStateChange -> no-listener");
        }
    }

    /**
     * Same stats list as the audio stats methods, calling videoRecvStats with the shared stats
     * reference.
     */
    void notifyVideoRecvStats(WYAVChatVideoRecvStats stats) {
        boolean isContarints = mediaStatsDelegates != null && !mediaStatsDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatMediaStatsDelegate> tempDelegates = new ArrayList<>(mediaStatsDelegates);
            for (WYAVChatMediaStatsDelegate delegate : tempDelegates) {
                delegate.videoRecvStats(stats);
            }
            VideoLog.i("videoDebugInfo", "VideoRecvStats -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "VideoRecvStats -> no-listener");
        }
    }

    /**
     * Same list again, calling videoSendStats. One registration on mediaStatsDelegates covers all
     * four stats kinds.
     */
    void notifyVideoSendStats(WYAVChatVideoSendStats stats) {
        boolean isContarints = mediaStatsDelegates != null && !mediaStatsDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatMediaStatsDelegate> tempDelegates = new ArrayList<>(mediaStatsDelegates);
            for (WYAVChatMediaStatsDelegate delegate : tempDelegates) {
                delegate.videoSendStats(stats);
            }
            VideoLog.i("videoDebugInfo", "VideoSendStats -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "VideoSendStats -> no-listener");
        }
    }

    // Only the first registered frame delegate decides the result
    boolean notityOnCaptureVideoFrame(String streamId, byte[] data, int length, SccVideoFormat format) {
        // Worked case: with frame listeners X then Y and X returning false, the method returns
        // false and Y is never called for capture frames. With no frame listener, the hook answers
        // true.
        boolean isContarints = videoFrameDelegates != null && !videoFrameDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoFrameDelegate> tempDelegates = new ArrayList<>(videoFrameDelegates);
            for (WYAVChatVideoFrameDelegate delegate : tempDelegates) {
                // The return inside the loop ends dispatch at the first listener, so a
                // later-registered frame listener never takes part in the capture decision.
                return delegate.onCaptureVideoFrame(streamId,data,length,format);
            }
            VideoLog.d("videoDebugInfo", "onCaptureVideoFrame -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "onCaptureVideoFrame -> no-listener");
        }
        // Reached only when the list is empty, because a non-empty list returns from inside the
        // loop. The default answer for an absent hook is true.
        return true;
    }

    // Only the first registered frame delegate decides the result
    boolean notityOnRenderVideoFrame(int uid, String streamID, byte[] data, int length, SccVideoFormat format) {
        // Same rule as the capture hook: with listeners X then Y, only X's onRenderVideoFrame
        // result is returned.
        boolean isContarints = videoFrameDelegates != null && !videoFrameDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoFrameDelegate> tempDelegates = new ArrayList<>(videoFrameDelegates);
            for (WYAVChatVideoFrameDelegate delegate : tempDelegates) {
                return delegate.onRenderVideoFrame(uid, streamID, data, length, format);
            }
            VideoLog.d("videoDebugInfo", "OnRenderVideoFrame -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "OnRenderVideoFrame -> no-listener");
        }
        // Reached only with no frame listener registered, so rendering then goes ahead with the
        // default true.
        return true;
    }

    /**
     * Unlike the two boolean hooks, this loop reaches every frame listener, passing width, height
     * and elapsed as received.
     */
    void notityOnUserFirstVideoFrame(int uid, String streamID, int width, int height, int elapsed) {
        boolean isContarints = videoFrameDelegates != null && !videoFrameDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoFrameDelegate> tempDelegates = new ArrayList<>(videoFrameDelegates);
            for (WYAVChatVideoFrameDelegate delegate : tempDelegates) {
                delegate.onUserFirstVideoFrame(uid, streamID, width, height, elapsed);
            }
            VideoLog.d("videoDebugInfo", "OnUserFirstVideoFrame -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "OnUserFirstVideoFrame -> no-listener");
        }
    }

    /**
     * Every frame listener receives rotateAngle, width and height in that order. No normalization
     * of the angle happens here.
     */
    void notityOnUserVideoSizeChanged(int uid, String streamID, int rotateAngle, int width, int height) {
        boolean isContarints = videoFrameDelegates != null && !videoFrameDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatVideoFrameDelegate> tempDelegates = new ArrayList<>(videoFrameDelegates);
            for (WYAVChatVideoFrameDelegate delegate : tempDelegates) {
                delegate.onUserVideoSizeChanged(uid, streamID, rotateAngle, width, height);
            }
            VideoLog.d("videoDebugInfo", "OnUserVideoSizeChanged -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "OnUserVideoSizeChanged -> no-listener");
        }
    }

    /**
     * List.remove(Object) drops the first entry equal to the delegate and does nothing if none is
     * present. Because set methods keep entries unique, one call fully detaches a listener.
     */
    void removeAudioDelegate(WYAVChatAudioDelegate delegate) {
        audioDelegates.remove(delegate);
    }

    void removeAudioDevicesRoutingDelegate(WYAVAudioDevicesRoutingDelegate delegate) {
        audioDevicesRoutingDelegates.remove(delegate);
    }

    void removeDelegate(WYAVChatEngineDelegate delegate) {
        // The log writes a fixed marker for a null delegate instead of calling getClass, so a null
        // argument does not throw here.
        VideoLog.d("videoDebugInfo", "removeDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        engineDelegates.remove(delegate);
    }

    void removeHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        headsetDelegates.remove(delegate);
    }

    /**
     * Mirror of setMediaRecvErrorDelegates. The name is kept as it stands and works on
     * mediaRecvErrorDelegatess.
     */
    void removeMediaRecvErrorDelegates(WYAVChatMediaRecvErrorDelegate delegate) {
        mediaRecvErrorDelegatess.remove(delegate);
    }

    void removeMediaStatsDelegate(WYAVChatMediaStatsDelegate delegate) {
        mediaStatsDelegates.remove(delegate);
    }

    void removeNetQualityDelegate(WYAVChatNetQualityDelegate delegate) {
        netQualityDelegates.remove(delegate);
    }

    void removeNetQualityOriginDelegate(WYAVChatNetQualityOriginDelegate delegate) {
        netQualityOriginDelegates.remove(delegate);
    }

    void removeOperationDelegate(WYAVChatOperationDelegate delegate) {
        operationDelegates.remove(delegate);
    }

    void removeVideoDelegate(WYAVChatVideoDelegate delegate) {
        videoDelegates.remove(delegate);
    }

    void removeVideoFrameDelegate(WYAVChatVideoFrameDelegate delegate) {
        videoFrameDelegates.remove(delegate);
    }

    void removeVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        voiceDelegates.remove(delegate);
    }

    /**
     * This overload takes a device-state listener and removes it from deviceStateDelegates, not
     * from the voice list. Java chooses between the two removeVoiceDelegate overloads by the
     * argument's declared type.
     */
    void removeVoiceDelegate(WYAVDeviceStateDelegate delegate) {
        deviceStateDelegates.remove(delegate);
    }

    /**
     * contains compares by equals, so registering the same listener again is a no-op: the listener
     * keeps its original position and receives each event once.
     */
    void setAudioDelegate(WYAVChatAudioDelegate delegate) {
        if (!audioDelegates.contains(delegate)) {
            audioDelegates.add(delegate);
        }
    }

    void setAudioDevicesRoutingDelegate(WYAVAudioDevicesRoutingDelegate delegate) {
        if (!audioDevicesRoutingDelegates.contains(delegate)) {
            audioDevicesRoutingDelegates.add(delegate);
        }
    }

    /**
     * Appends to the end of the engine list, so this listener is called after all earlier ones
     * unless setDelegateFirst later puts another ahead of it.
     */
    void setDelegate(WYAVChatEngineDelegate delegate) {
        VideoLog.d("videoDebugInfo", "setDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        if (!engineDelegates.contains(delegate)) {
            engineDelegates.add(delegate);
        }
    }

    /**
     * Inserts at index 0 so this listener runs before all earlier ones. Example: after
     * setDelegate(A), setDelegate(B) and setDelegateFirst(C), the order is C, A, B. A later
     * setDelegateFirst(A) changes nothing, because A is already present.
     */
    void setDelegateFirst(WYAVChatEngineDelegate delegate) {
        VideoLog.d("videoDebugInfo", "setDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        if (!engineDelegates.contains(delegate)) {
            engineDelegates.add(0, delegate);
        }
    }

    /**
     * Appends a device-state listener once. Removal goes through the removeVoiceDelegate overload
     * that takes this type.
     */
    void setDeviceStateDelegate(WYAVDeviceStateDelegate delegate) {
        if (!deviceStateDelegates.contains(delegate)) {
            deviceStateDelegates.add(delegate);
        }
    }

    void setHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        if (!headsetDelegates.contains(delegate)) {
            headsetDelegates.add(delegate);
        }
    }

    void setMediaRecvErrorDelegates(WYAVChatMediaRecvErrorDelegate delegate) {
        if (!mediaRecvErrorDelegatess.contains(delegate)) {
            mediaRecvErrorDelegatess.add(delegate);
        }
    }

    void setMediaStatsDelegate(WYAVChatMediaStatsDelegate delegate) {
        if (!mediaStatsDelegates.contains(delegate)) {
            mediaStatsDelegates.add(delegate);
        }
    }

    void setNetQualityDelegate(WYAVChatNetQualityDelegate delegate) {
        if (!netQualityDelegates.contains(delegate)) {
            netQualityDelegates.add(delegate);
        }
    }

    void setNetQualityOriginDelegate(WYAVChatNetQualityOriginDelegate delegate) {
        if (!netQualityOriginDelegates.contains(delegate)) {
            netQualityOriginDelegates.add(delegate);
        }
    }

    void setOperationDelegate(WYAVChatOperationDelegate delegate) {
        if (!operationDelegates.contains(delegate)) {
            operationDelegates.add(delegate);
        }
    }

    void setVideoDelegate(WYAVChatVideoDelegate delegate) {
        if (!videoDelegates.contains(delegate)) {
            videoDelegates.add(delegate);
        }
    }

    /**
     * Order matters most in this list. The first frame listener registered alone decides both
     * boolean frame hooks, while later ones only receive first-frame and size-change events.
     */
    void setVideoFrameDelegate(WYAVChatVideoFrameDelegate videoFrameDelegate) {
        if (!videoFrameDelegates.contains(videoFrameDelegate)) {
            videoFrameDelegates.add(videoFrameDelegate);
        }
    }

    void setVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        if (!voiceDelegates.contains(delegate)) {
            voiceDelegates.add(delegate);
        }
    }

    /**
     * Not named notify but dispatches the same way: the chat type goes to each engine listener's
     * transformModel in list order.
     */
    void transformModel(WYAVChatType type) {
        boolean isContarints = engineDelegates != null && !engineDelegates.isEmpty();
        if (isContarints) {
            List<WYAVChatEngineDelegate> tempDelegates = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate delegate : tempDelegates) {
                delegate.transformModel(type);
            }
            VideoLog.d("videoDebugInfo", "transformModel -> size:" + tempDelegates.size());
        } else {
            VideoLog.d("videoDebugInfo", "transformModel -> no-listener");
        }
    }
}

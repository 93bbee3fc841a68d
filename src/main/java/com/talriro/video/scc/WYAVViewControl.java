/*
 * Drives the on-screen side of an audio or video call as a single shared instance. startVideo
 * builds a local view and remote participant views inside a WYSccVideoLayout from the engine
 * session, then registers itself for engine, audio, video, voice, headset and wait-timeout
 * callbacks. Those callbacks bind and unbind streams, add views on join and remove them on leave,
 * refusal or timeout, all through the shared mRemoteVideoViewList, mLocalVideoView and
 * mLocalUserTBUid. While the call is minimised it hosts a draggable float window whose tap returns
 * to the call page, and mIsShowInWindow records that mode. init must run first, and clear undoes
 * startVideo when the call ends or resources are released.
 */
package com.talriro.video.scc;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talvetor.ldnet.LDNetManager;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYVideoAudioUtils;
import com.talriro.video.base.tool.floatutils.WYVideoFloatUtils;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.manager.WYSccFloatWindowManager;
import com.talriro.video.scc.manager.WYSccFloatWindowOnTouchListener;
import com.talriro.video.scc.tool.WYAVWaitTimeOutWatcher;
import com.talriro.video.scc.tool.WYSccHeadsetPlugWatcher;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccVideoUtils;
import com.talriro.video.scc.tracker.WYSccTrackerManager;
import com.talriro.video.scc.ui.WYSccInterceptFrameLayout;
import com.talriro.video.scc.ui.WYSccLocalVideoView;
import com.talriro.video.scc.ui.WYSccRemoteVideoView;
import com.talriro.video.scc.ui.WYSccVideoLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * @description SCC 音视频业务逻辑核心类
 */
public class WYAVViewControl implements WYAVChatEngineDelegate, WYAVChatVideoDelegate, WYAVChatAudioDelegate, WYAVChatVoiceDelegate, WYSccHeadsetPlugWatcher.HeadsetPlugListener, WYAVWaitTimeOutWatcher.IWYAVWaitTimeOutListener {
    /**
     * Log tag used by the Log and VideoLog calls below.
     */
    private static final String TAG = WYAVViewControl.class.getSimpleName();

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WYAVViewControl instance;

    /**
     * Set by init; used to inflate views, build call views, show toasts, send broadcasts and reach
     * the float window manager.
     */
    private Context mContext;
    /**
     * Holds the local view and every remote view; startVideo creates it and clear sets it back to
     * null, so most methods here assume a call has been started.
     */
    private WYSccVideoLayout mVideoContainer;
    /**
     * Root of the video float window; its mFlVideo slot receives either a custom view or the whole
     * video container.
     */
    private FrameLayout mVideoFloatLayout;
    private RelativeLayout mAudioFloatLayout;
    /**
     * Its background is switched per float-window mode in showVideoFloatWindow.
     */
    private RelativeLayout mRlVideoOnClick;
    private FrameLayout mFlVideo;
    /**
     * Root of the audio float window; its single child is either a caller's custom view or
     * mAudioFloatLayout.
     */
    private FrameLayout mAudioInterceptFloatLayout;
    /**
     * Shown only in the multi-party video float window; counts call time from the session's start
     * time.
     */
    private Chronometer mVideoChronometer;
    private Chronometer mAudioChronometer;
    private ImageView mIvVideoImg;

    /**
     * True while the call is shown as a float window; chatDidEnd and onSecondsPassed branch on it,
     * and tapping the float window sets it back to false.
     */
    public boolean mIsShowInWindow = false;

    private WYSccHeadsetPlugWatcher mHeadsetPlugWatcher;

    /**
     * Created for the participant whose uid equals the session's local user uid; null before
     * startVideo and after clear.
     */
    private WYSccLocalVideoView mLocalVideoView;
    /**
     * Remote views in creation order; lookups match by view id (the engine's numeric uid), by user
     * id string, or by uid plus source id, and the first match wins.
     */
    private List<WYSccRemoteVideoView> mRemoteVideoViewList = new ArrayList<>();
    /**
     * Engine uid of the local user, stored in didChatConnected; -1 before that and after clear,
     * and compared in controlSpeakerPrompt to tell local volume from remote volume.
     */
    private int mLocalUserTBUid = -1;

    private WYAVViewControl() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static WYAVViewControl getInstance() {
        if (instance == null) {
            synchronized (WYAVViewControl.class) {
                if (instance == null) {
                    instance = new WYAVViewControl();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates both float layouts once and keeps their child views; clear and the float-window
     * methods use these fields without null checks, so this must run first.
     */
    public void init(Context context) {
        this.mContext = context;

        mVideoFloatLayout = (FrameLayout) View.inflate(mContext, R.layout.gh_scc_video_button_layout, null);
        mRlVideoOnClick = (RelativeLayout) mVideoFloatLayout.findViewById(R.id.rl_video_onclick);
        mFlVideo = (FrameLayout) mVideoFloatLayout.findViewById(R.id.fl_video);
        mVideoChronometer = (Chronometer) mVideoFloatLayout.findViewById(R.id.chronometer_video);
        mIvVideoImg = (ImageView) mVideoFloatLayout.findViewById(R.id.iv_video_img);


        mAudioFloatLayout = (RelativeLayout) View.inflate(mContext, R.layout.gh_scc_audio_button_layout, null);
        mAudioChronometer = (Chronometer) mAudioFloatLayout.findViewById(R.id.chronometer);

        mHeadsetPlugWatcher = new WYSccHeadsetPlugWatcher(mContext);

        // Audio float root that wraps whichever view the audio float window shows.
        mAudioInterceptFloatLayout = new WYSccInterceptFrameLayout(mContext);

    }

    /**
     * Starts a call screen: clear first removes any delegates and views left from a previous
     * session before new ones are built.
     */
    public void startVideo() {
        clear();

        // clear has just set the container to null, so a fresh layout is always built here.
        if (mVideoContainer == null) {
            mVideoContainer = new WYSccVideoLayout(mContext);
        }
        WYAVWaitTimeOutWatcher.getInstance().setListener(this);
        // Views are built before the delegates below are registered, so callbacks that search
        // mRemoteVideoViewList or use mLocalVideoView find them.
        createParticipantsView();
        //注册所有的观察者
        WYAVChatEngine.getInstance().setDelegateFirst(this);
        WYAVChatEngine.getInstance().setAudioDelegate(this);
        WYAVChatEngine.getInstance().setVideoDelegate(this);
        WYAVChatEngine.getInstance().setVoiceDelegate(this);
        // Headset plug changes then reach HeadsetPlugState.
        mHeadsetPlugWatcher.setHeadsetPlugListener(this);
        mHeadsetPlugWatcher.startWatch();
    }


    /**
     * 释放资源
     */
    public void releaseResource() {
        clear();
        resetModelNormal();
    }

    /**
     * ****************************************** 内部方法 ***************************************************
     */
    /**
     * 清除数据
     */
    private void clear() {
        WYAVChatEngine.getInstance().removeDelegate(this);
        WYAVChatEngine.getInstance().removeAudioDelegate(this);
        WYAVChatEngine.getInstance().removeVideoDelegate(this);
        WYAVChatEngine.getInstance().removeVoiceDelegate(this);
        WYAVWaitTimeOutWatcher.getInstance().removeListener();

        if (mHeadsetPlugWatcher != null) {
            mHeadsetPlugWatcher.removeHeadsetPlugListener();
            mHeadsetPlugWatcher.stopWatch();
        }
        mVideoContainer = null;
        mLocalVideoView = null;
        mLocalUserTBUid = -1;
        mRemoteVideoViewList.clear();

        // Removing the touch listeners stops an old float window from reacting to drags or taps;
        // these layouts come from init.
        mVideoFloatLayout.setOnTouchListener(null);
        mAudioInterceptFloatLayout.setOnTouchListener(null);
    }

    /**************************************** SDK Creator Start *******************************************/
    /**
     * 创建多人音视频界面
     */
    private void createParticipantsView() {
        // Without a session no views are built and the container stays empty.
        if (WYAVChatEngine.getInstance().getmSession() == null) {
            return;
        }
        ArrayList<WYAVUserInfo> participantsList = WYAVChatEngine.getInstance().getmSession().getParticipantsList();

        for (WYAVUserInfo userInfo : participantsList) {
            if (TextUtils.equals(userInfo.uid, WYAVChatEngine.getInstance().getmSession().getLocalUser().uid)) {
                createLocalView(userInfo);
            } else {
                createRemoteView(userInfo);
            }
        }
    }


    /**
     * 添加对方小窗口音视频界面
     */
    private void addRemoteView(int remoteUid, String name, String photo, String userId) {
        WYSccRemoteVideoView remoteVideoView = createRemoteView(remoteUid, name, photo, userId);
        remoteVideoView.hideCallLoadingView();

        mVideoContainer.addRemoteView(remoteVideoView);
        // Index 0 puts remote views first in child order, while createLocalView appends the local
        // view at the end.
        mVideoContainer.addView(remoteVideoView, 0);
        mVideoContainer.updateEmptyView();

        mRemoteVideoViewList.add(remoteVideoView);
    }

    // 创建本地视频画面
    private void createLocalView(WYAVUserInfo userInfo) {
        Log.e("videoBug", "createLocalView");
        mLocalVideoView = new WYSccLocalVideoView(mContext);
        mLocalVideoView.setId(R.id.gh_scc_fl_localvideo);
        mLocalVideoView.setLocalAvatar(userInfo.photo);
        mLocalVideoView.showDefaultView();

        mLocalVideoView.setDisplayName(userInfo.name);
        // Name wrapping is enabled only for MULTI rooms; the same rule is applied to remote views.
        mLocalVideoView.controlPartNameWrap(WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI);

        mVideoContainer.addLocalView(mLocalVideoView);
        mVideoContainer.addView(mLocalVideoView, mVideoContainer.getChildCount());
        mVideoContainer.updateEmptyView();
    }

    /**
     * 添加或更新对方小窗口音视频界面
     */
    private void updateRemoteView(int remoteUid, String name, String photo, String userId) {
        WYSccRemoteVideoView remoteVideoView = getRemoteView(userId);
        if (remoteVideoView != null) {
            // Example: a view built by createRemoteView(WYAVUserInfo) has no id set; after
            // didUserJoined with remoteUid 1234 it becomes 1234, so getBindRemoteVideoView(1234)
            // used by video, volume and leave callbacks finds it.
            remoteVideoView.setId(remoteUid);
            remoteVideoView.hideCallLoadingView();
        } else {
            addRemoteView(remoteUid, name, photo, userId);
        }
    }

    private void addRemoteAudio(int remoteUid, String userId, WYAVUserInfo userInfo) {

    }

    // 创建对方音视频画面
    private WYSccRemoteVideoView createRemoteView(int remoteUid, String name, String photo, String userId) {
        WYSccRemoteVideoView remoteVideoView = new WYSccRemoteVideoView(mContext);
        remoteVideoView.setId(remoteUid);
        remoteVideoView.setUid(userId);
        remoteVideoView.setRemoteAvatar(photo);
        remoteVideoView.setDisplayName(name);
        remoteVideoView.controlPartNameWrap(WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI);

        return remoteVideoView;
    }

    // 创建对方音视频画面
    private void createRemoteView(WYAVUserInfo userInfo) {
        Log.e("videoBug", "createRemoteView");
        WYAVChatSession wyAVChatSession = WYAVChatEngine.getInstance().getmSession();
        WYSccRemoteVideoView remoteVideoView = new WYSccRemoteVideoView(mContext);
        remoteVideoView.setUid(userInfo.uid);
        remoteVideoView.setRemoteAvatar(userInfo.photo);
        remoteVideoView.setDisplayName(userInfo.name);
        remoteVideoView.controlPartNameWrap(wyAVChatSession.getRoomType() == WYAVChatRoomType.MULTI);

        // In P2P rooms both the waiting view and the default avatar are hidden immediately; in
        // MULTI rooms they stay until the user joins or video is bound.
        if (wyAVChatSession.getRoomType() == WYAVChatRoomType.P2P) {
            // 初始化时:隐藏等待接听界面
            remoteVideoView.hideCallLoadingView();
            // 接通时:隐藏默认的头像视图
            remoteVideoView.hideDefaultView();
        }

        // The join timeout is attached before the view is registered, so an unanswered invite can
        // later remove it by user id.
        addTimeOutListener(remoteVideoView);
        mVideoContainer.addRemoteView(remoteVideoView);
        mVideoContainer.addView(remoteVideoView, 0);
        mVideoContainer.updateEmptyView();

        mRemoteVideoViewList.add(remoteVideoView);
    }

    /**
     * 添加超时监听
     *
     * @param remoteVideoView
     */
    private void addTimeOutListener(WYSccRemoteVideoView remoteVideoView) {
        remoteVideoView.setListener(new WYSccRemoteVideoView.WYSccRemoteJoinedTimeOutWatcher() {
            @Override
            public void onJoinedTimeOut(String userId) {
                removeRemoteViewTimeOut(userId);
            }
        });
    }


    /**************************************** SDK Creator End *******************************************/


    /**************************************** Engine Operator Start *******************************************/

    /**
     * 关闭本地视频预览:
     */
    public void unbindLocalVideo() {
        WYAVChatEngine.getInstance().unbindLocalVideo(mLocalVideoView);
        if (mLocalVideoView != null) {
            mLocalVideoView.showDefaultView();
        }
    }

    /**
     * 绑定本地视频
     *
     * @param uid
     */
    private void bindLocalVideo(int uid) {
        Log.e("videoBug", "bindLocalVideo");
        WYAVChatEngine.getInstance().bindLocalVideo(mLocalVideoView, uid, WYAVChatEngine.getInstance().getWYAVOption().localRenderMode);
        if (mLocalVideoView != null) {
            int childCount = mLocalVideoView.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = mLocalVideoView.getChildAt(i);
                    if (child instanceof SccVideoContainer) {
                        SccVideoContainer videoContainer = (SccVideoContainer) child;
                        for (int j = 0; j < childCount; j++) {
                            View videoView = videoContainer.getChildAt(j);
                            if (videoView instanceof SurfaceView) {
                                SurfaceView surfaceView = (SurfaceView) videoView;
                                // Both calls place the local preview surface above other
                                // SurfaceViews in the window, such as the remote video surfaces;
                                // the break stops at the first SurfaceView found.
                                surfaceView.setZOrderOnTop(true);
                                surfaceView.setZOrderMediaOverlay(true);
                                break;
                            }
                        }
                    }
                }
            }
            mLocalVideoView.hideDefaultView();
        }

        mVideoContainer.resetVideo();
    }

    /**
     * 绑定到event绑定的界面;
     *
     * @param uid           表示要绑定画面的用户id
     * @param videoSourceId 视频源ID
     */

    private void bindRemoteVideoView(int uid, String videoSourceId) {
        Log.e("videoBug", "bindRemoteVideoView");
        WYSccTrackerManager.getInstance().debugVideo("userVideoStart之后 绑定对方视频", "tbUid:" + uid + "videoSourceId:" + videoSourceId);
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(uid);
        if (remoteVideoView == null) {
            VideoLog.e(TAG, "bindRemoteVideoView is null");
            return;
        }
        // The source id is kept on the view so reBindRemoteVideoView and the uid-plus-source
        // unbind can find this stream later.
        remoteVideoView.setSourceId(videoSourceId);
        WYAVChatEngine.getInstance().bindRemoteVideo(remoteVideoView, uid, videoSourceId, WYAVChatEngine.getInstance().getWYAVOption().subscribeRenderMode);

        remoteVideoView.hideDefaultView();

        mVideoContainer.resetVideo();
    }


    private void bindRemoteAudio(int remoteUid, WYAVUserInfo userInfo) {

    }

    /**
     * Returns the first remote view whose view id equals the engine uid, or null.
     */
    public WYSccRemoteVideoView getBindRemoteVideoView(int uid) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (uid == remoteVideoView.getId()) {
                return remoteVideoView;
            }
        }
        return null;
    }

    /**
     * Both the uid and the stored source id must match; TextUtils.equals treats two nulls as
     * equal.
     */
    private WYSccRemoteVideoView getBindRemoteVideoView(int uid, String videoSourceId) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (uid == remoteVideoView.getId()) {
                if (TextUtils.equals(remoteVideoView.getSourceId(), videoSourceId)) {
                    return remoteVideoView;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the user id string rather than the engine uid.
     */
    private WYSccRemoteVideoView getBindRemoteVideoView(String userId) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (TextUtils.equals(remoteVideoView.getUid(), userId)) {
                return remoteVideoView;
            }
        }
        return null;
    }

    // 移除对方界面
    private void removeRemoteVideoView(int uid) {
        Iterator<WYSccRemoteVideoView> it = mRemoteVideoViewList.iterator();
        while (it.hasNext()) {
            WYSccRemoteVideoView remoteVideoView = it.next();
            if (remoteVideoView.getId() == uid) {
                mVideoContainer.removeView(remoteVideoView);
                mVideoContainer.removeRemoteView(uid);
                mVideoContainer.updateEmptyView();
                it.remove();
                break;
            }
        }
    }

    /**
     * Same removal keyed by user id string; the view's wait timeout is stopped before it is
     * detached.
     */
    private void removeRemoteViewByUserId(String userId) {
        Iterator<WYSccRemoteVideoView> it = mRemoteVideoViewList.iterator();
        while (it.hasNext()) {
            WYSccRemoteVideoView remoteVideoView = it.next();
            if (TextUtils.equals(userId, remoteVideoView.getUid())) {
                remoteVideoView.stopWaitTimeoutGoing();
                mVideoContainer.removeView(remoteVideoView);
                mVideoContainer.removeRemoteViewByUserId(userId);
                mVideoContainer.updateEmptyView();
                it.remove();
                break;
            }
        }
    }

    /**
     * 超时未接听时移除对方界面
     */
    private void removeRemoteViewTimeOut(final String userId) {
        // Assumes a session exists; the lists are changed in place through their iterators.
        ArrayList<WYAVUserInfo> participantsList = WYAVChatEngine.getInstance().getmSession().getParticipantsList();
        if (participantsList != null && participantsList.size() > 0) {
            Iterator<WYAVUserInfo> it = participantsList.iterator();
            while (it.hasNext()) {
                WYAVUserInfo info = it.next();
                if (!TextUtils.isEmpty(userId) && userId.equals(info.uid)) {
                    if (info.status != WYAVUserStatus.JOINED) {
                        removeRemoteViewByUserId(info.uid);
                        it.remove();
                    }
                }
            }
        }

        ArrayList<WYAVUserInfo> inviteUserList = WYAVChatEngine.getInstance().getmSession().getInviteUserList();
        if (inviteUserList != null && inviteUserList.size() > 0) {
            Iterator<WYAVUserInfo> it = inviteUserList.iterator();
            while (it.hasNext()) {
                WYAVUserInfo info = it.next();
                if (!TextUtils.isEmpty(userId) && userId.equals(info.uid)) {
                    removeRemoteViewByUserId(info.uid);
                    it.remove();
                }
            }
        }
    }

    /**************************************** Engine Operator End *******************************************/


    private WYSccRemoteVideoView getRemoteView(String userId) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (TextUtils.equals(userId, remoteVideoView.getUid())) {
                return remoteVideoView;
            }
        }

        return null;
    }

    /**
     * ****************************************** SDK Delegate ***************************************************
     */

    @Override
    public void transformModel(WYAVChatType chatType) {
    }

    @Override
    public void receiveVideoMessage(String message) {
    }

    @Override
    public void didInitializeFailed(int errorCode) {
    }

    @Override
    public void chatIsConnecting() {
        // 当前正在连接
    }


    /**
     * The engine uid received here identifies the local user in later volume callbacks and in
     * controlLocalCamera.
     */
    @Override
    public void didChatConnected(int uid) {
        // 加入房间成功, 开始本地音视频采集
        mLocalUserTBUid = uid;
        // Video calls bind the local preview with that uid; any other chat type starts audio
        // capture only.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            bindLocalVideo(uid);
        } else {
            WYAVChatEngine.getInstance().startAudio();
        }
    }

    @Override
    public void didChatConnectFailed(int errorCode) {
    }

    @Override
    public void didRoomFailover(int errorCode) {
    }

    @Override
    public void userAudioStart(int uid, WYAVUserInfo userInfo) {
        // 对方通讯时：【开启音频】时通知
    }

    @Override
    public void userAudioVolume(int volume, int tbUid, WYAVUserInfo userInfo) {
        // 对方通讯时：回调远端用户音量大小
        Log.d(TAG, "userAudioVolume ====> [volume:" + volume + "][tbUid:" + tbUid + "][userInfo:" + (userInfo != null ? userInfo.toJSON().toString() : "为空") + "]");
        // Updates the speaker indicator for the remote user, and only in MULTI rooms.
        controlSpeakerPrompt(volume, tbUid, userInfo);
    }

    @Override
    public void userAudioStop(int tbUid, WYAVUserInfo userInfo) {
        // 对方通讯时：【关闭音频】时通知
        controlMutePrompt(tbUid, false);
    }

    @Override
    public void localAudioPlayVolume(int volume) {
        Log.d(TAG, "localAudioPlayVolume ====> [volume:" + volume + "]");
    }

    @Override
    public void localRecordVolume(int volume) {
        // 麦克风采集音量
        Log.d(TAG, "localRecordVolume ====> [volume:" + volume + "]");
        // Passing mLocalUserTBUid makes controlSpeakerPrompt treat this as the local user's
        // volume; before didChatConnected both sides are -1 and still take the local branch.
        controlSpeakerPrompt(volume, mLocalUserTBUid, null);

    }

    /**
     * Only MULTI rooms show speaker indicators. Example: with local uid 1001, tbUid 1001 and
     * volume 35 the local view gets showIvSpeaker(true); tbUid 2002, volume 0 and
     * userInfo.isAudioStart false give showIvSpeaker(false, true) on view 2002.
     */
    private void controlSpeakerPrompt(final int volume, int tbUid, WYAVUserInfo userInfo) {
        // 多人通讯
        if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI) {
            // 当通话-本地音量大小
            if (mLocalUserTBUid == tbUid) {
                mLocalVideoView.showIvSpeaker(volume > 0);
            } else {
                // 当通话-对方音量大小;
                WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(tbUid);
                // A remote user without a view with this id, for example one not yet joined, is
                // logged and skipped.
                if (remoteVideoView == null) {
                    VideoLog.d(TAG, "controlSpeakerPrompt ====> [bindRemoteVideoView == null] [volume:" + volume + "][tbUid:" + tbUid + "][userInfo:" + (userInfo != null ? userInfo.toJSON().toString() : "为空") + "]");
                    return;
                }

                remoteVideoView.showIvSpeaker(volume > 0, userInfo != null && !userInfo.isAudioStart);
            }
        }
    }

    /**
     * In MULTI rooms finds the remote view by engine uid and hides its mute indicator; a missing
     * view is only logged.
     */
    private void controlMutePrompt(int tbUid, boolean isRemoteAudioStart) {
        Log.d(TAG, "isRemoteAudioStart ====> [tbUid:" + tbUid + "][isRemoteAudioStart+" + isRemoteAudioStart + "]");

        // 多人通讯【关闭音频】:禁音显示
        if (WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI) {
            WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(tbUid);

            if (remoteVideoView == null) {
                VideoLog.d(TAG, "controlMutePrompt ====> [bindRemoteVideoView == null] [tbUid:" + tbUid + "][isRemoteAudioStart:" + isRemoteAudioStart + "]");
                return;
            }
            remoteVideoView.hideMute();
        }
    }

    @Override
    public void userVideoStart(int tbUid, String videoSourceId, WYAVUserInfo userInfo) {

        // 视频交谈时：【开启视频】时通知
        VideoLog.d("videoDebugInfo", "userVideoStart>>>>tbUid:" + tbUid + "sourceId:" + videoSourceId + "userInfo:" + userInfo.toString());
        WYSccTrackerManager.getInstance().debugVideo("userVideoStart", "tbUid:" + tbUid + "sourceId:" + videoSourceId + "userInfo:" + userInfo.toString());
        // Video calls bind the stream to the remote view; other chat types go to bindRemoteAudio.
        // userInfo must be non-null because the log lines above call toString on it.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            bindRemoteVideoView(tbUid, videoSourceId);
        } else {
            bindRemoteAudio(tbUid, userInfo);
        }

    }

    @Override
    public void userVideoStop(int tbUid, String videoSourceId, WYAVUserInfo userInfo) {
        // 视频交谈时：【关闭视频】时通知
        VideoLog.d("videoDebugInfo", "userVideoStop>>>>tbUid:" + tbUid + "sourceId:" + videoSourceId + "userInfo:" + userInfo.toString());
        // Unbinds by uid and source id, so a view showing a different source is left alone, and
        // the stored source id is cleared.
        unbindRemoteVideoView(tbUid, videoSourceId);
    }

    @Override
    public void didUserJoined(int remoteUid, String sourceId, WYAVUserInfo userInfo) {
        // 用户加入房间 回调，建立连接，创建画面
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            // Both branches do the same: reuse the invited user's view or add a new one.
            updateRemoteView(remoteUid, userInfo.name, userInfo.photo, userInfo.uid);
        } else {
            updateRemoteView(remoteUid, userInfo.name, userInfo.photo, userInfo.uid);
        }

        // A first join can turn a waiting float-window chronometer into a running one.
        updateChronometer();
    }

    /**
     * Starts a float-window chronometer only if it is visible and still shows the waiting text.
     * Example: if the session's start time is 5000 ms before now and elapsedRealtime is 100000,
     * the base becomes 95000 and the display starts at 00:05.
     */
    private void updateChronometer() {
        // 视频时：更新计时器
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            // In video calls only the MULTI float window shows a chronometer, so P2P video needs
            // nothing here.
            if (WYAVChatRoomType.MULTI == WYAVChatEngine.getInstance().getmSession().getRoomType()) {
                if (mVideoChronometer != null
                        && mVideoChronometer.getVisibility() == View.VISIBLE
                        && TextUtils.equals(mVideoChronometer.getText(), "等待接听")) {
                    mVideoChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                    mVideoChronometer.start();
                }
            }
        } else {
            // 语音时：更新计时器
            if (mAudioChronometer != null
                    && mAudioChronometer.getVisibility() == View.VISIBLE
                    && TextUtils.equals(mAudioChronometer.getText(), "等待接听")) {
                mAudioChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                mAudioChronometer.start();
            }
        }
    }

    /**
     * VIDEO and AUDIO calls both remove the view by engine uid; other chat types change nothing.
     */
    @Override
    public void didUserLeft(int remoteUid, WYAVUserInfo userInfo) {
        // 任何用户断开连接回调
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            removeRemoteVideoView(remoteUid);
        } else if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
            VideoLog.i(TAG, remoteUid + "离开语音通话");
            removeRemoteVideoView(remoteUid);
        }
    }

    private void unBindRemoteAudio(int remoteUid, WYAVUserInfo userInfo) {

    }

    /**
     * Removal goes by user id string, since remote views built from the session get their numeric
     * id only on join.
     */
    @Override
    public void didUserRefusedInvitation(WYAVUserInfo who, String reason) {
        // 有人拒绝邀请 回调
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO && who != null) {
            removeRemoteViewByUserId(who.uid);
        } else if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO && who != null) {
            removeRemoteViewByUserId(who.uid);
        }

    }

    @Override
    public void chatWillEnd(WYAVChatSession wyavChatSession) {
        // 本次会话即将结束回调
    }

    /**
     * When the call ends while floating, any reason text is toasted and the float window is
     * removed and emptied; clear runs in every case.
     */
    @Override
    public void chatDidEnd(WYAVChatEndReason endReason, String endReasonMsg) {
        // 本次会话结束回调
        VideoLog.d("videoDebugInfo", "WYSccVideoService ====> chatDidEnd() ： [mIsShowInWindow : " + mIsShowInWindow + "]  [endReason : " + endReason.getValue() + "]  [endReasonMsg : " + endReasonMsg + "]");
        if (mIsShowInWindow) {
            if (!TextUtils.isEmpty(endReasonMsg)) {
                WYSccToastUtils.showShort(mContext, endReasonMsg);
            }
            removeFloatWindow();
            releaseSmallWindow();
        }
        clear();
    }


    /**
     * ****************************************** SDK Delegate callback onEvent ***************************************************
     */

    public void controlLocalAudio(boolean isOpenAudio) {
        Log.d(TAG, "controlLocalAudio ====> [isOpenAudio:" + isOpenAudio + "]");
        if (isOpenAudio) {
            openAudio();
        } else {
            stopAudio();
        }
    }

    // 开启或关闭本地摄像头画面
    public void controlLocalCamera(boolean isOpenCamera) {
        if (isOpenCamera) {
            bindLocalVideo(mLocalUserTBUid);
        } else {
            unbindLocalVideo();
        }
    }


    /**
     * 控制开启对方的音视频画面
     *
     * @param userId
     * @param isSubscribeVideo true:开启对方画面 false:关闭对方画面
     */
    public void controlRemoteVideo(String userId, boolean isSubscribeVideo) {
        WYSccTrackerManager.getInstance().debugVideo("controlremotevideo", "wyUid:" + userId + "isSubscribeVideo:" + isSubscribeVideo);
        VideoLog.i(TAG, "controlRemoteVideo ====> [isOpenAudio:" + userId + "][isSubscribeVideo:" + isSubscribeVideo + "]");
        if (isSubscribeVideo) {
            reBindRemoteVideoView(userId);
        } else {
            unbindRemoteVideoView(userId);
        }
    }

    // 打开麦克风
    private void openAudio() {
        WYAVChatEngine.getInstance().startAudio();
    }

    // 关闭麦克风
    private void stopAudio() {
        WYAVChatEngine.getInstance().stopAudio();
        if (mLocalVideoView != null) {
            mLocalVideoView.showIvSpeaker(false);
        }
    }

    /**
     * 绑定远端流
     */
    private void reBindRemoteVideoView(String userId) {
        WYSccTrackerManager.getInstance().debugVideo("reBindRemoteVideoView", "wyUid:" + userId);
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(userId);
        if (remoteVideoView != null && !TextUtils.isEmpty(remoteVideoView.getSourceId())) {
            bindRemoteVideoView(remoteVideoView, remoteVideoView.getId(), remoteVideoView.getSourceId());
        } else {
            VideoLog.e(TAG, "reBindRemoteVideoView, not  bindRemoteVideoView wyUid = " + userId + "][getSourceId:" + (remoteVideoView == null ? null : remoteVideoView.getSourceId()) + "]");
        }
    }

    /**
     * Same steps as the uid-based bind, but with the view already found by the caller.
     */
    private void bindRemoteVideoView(WYSccRemoteVideoView remoteVideoView, int id, String sourceId) {
        WYSccTrackerManager.getInstance().debugVideo("三个参数bindRemoteVideoView", "remoteVideoView:" + remoteVideoView.getId() + "tbUid:" + id + "videoSourceId:" + sourceId);
        remoteVideoView.setSourceId(sourceId);
        WYAVChatEngine.getInstance().bindRemoteVideo(remoteVideoView, id, sourceId, WYAVChatEngine.getInstance().getWYAVOption().subscribeRenderMode);
        remoteVideoView.hideDefaultView();
        mVideoContainer.resetVideo();
    }

    /**
     * 取消绑定远端流
     */
    private void unbindRemoteVideoView(String userId) {
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(userId);
        if (remoteVideoView != null && !TextUtils.isEmpty(remoteVideoView.getSourceId())) {
            unbindRemoteVideoViewMidway(remoteVideoView, remoteVideoView.getId(), remoteVideoView.getSourceId());
        } else {
            VideoLog.e(TAG, "unbindRemoteVideoView, not  bindRemoteVideoView wyUid = " + userId + "][getSourceId:" + (remoteVideoView == null ? null : remoteVideoView.getSourceId()) + "]");
        }
    }

    /**
     * 关闭绑定远端流
     *
     * @param remoteVideoView
     * @param uid
     * @param videoSourceId
     */
    private void unbindRemoteVideoViewMidway(WYSccRemoteVideoView remoteVideoView, int uid, String videoSourceId) {
        VideoLog.i(TAG, "unbindRemoteVideoViewMidway ===> [remoteVideoView:" + remoteVideoView + "][tbUid : " + uid + "] [videoSourceId:" + videoSourceId + "]");
        WYAVChatEngine.getInstance().unbindRemoteVideo(remoteVideoView, uid, videoSourceId);
        remoteVideoView.showDefaultView();
        if (mVideoContainer.isFullScreenShow() && remoteVideoView == mVideoContainer.getFullScreenView()) {
            mVideoContainer.changeToFullScreenState(remoteVideoView, false);
        }
    }

    /**
     * Unlike the midway path, this also clears the view's source id, so reBindRemoteVideoView
     * cannot rebind it until the next userVideoStart.
     */
    private void unbindRemoteVideoView(int uid, String videoSourceId) {
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(uid, videoSourceId);
        if (remoteVideoView == null) {
            VideoLog.e(TAG, "_unbindRemoteVideo, not  bindRemoteVideoView uid = " + uid + " videoSourceId = " + videoSourceId);
            return;
        }
        WYAVChatEngine.getInstance().unbindRemoteVideo(remoteVideoView, uid, videoSourceId);
        remoteVideoView.showDefaultView();
        remoteVideoView.clearSourceId();
        if (mVideoContainer.isFullScreenShow() && remoteVideoView == mVideoContainer.getFullScreenView()) {
            mVideoContainer.changeToFullScreenState(remoteVideoView, false);
        }
    }

    /**
     * Detaches the container from any current parent, such as the float window's mFlVideo, so the
     * caller can add it elsewhere; returns null before startVideo or after clear.
     */
    public WYSccVideoLayout getUserViewsContainer() {
        if (mVideoContainer != null) {
            WYSccVideoUtils.removeFromParent(mVideoContainer);
        }
        return mVideoContainer;
    }


    /**
     * While floating, warns at 720 s and 870 s and hangs up at 900 s, which is 180 s and 30 s
     * before the hang-up. The checks need exact equality, so a skipped tick misses that step.
     * Otherwise the count is broadcast with action broadcast_action_seconds and extra seconds.
     */
    public void onSecondsPassed(int seconds) {
        if (mIsShowInWindow) {
            Log.d(TAG, "onSecondsPassed toastTimeUtil seconds:" + seconds);
            if (seconds == 720) {
                WYSccToastUtils.showHighToast(mContext, "还有3分钟将自动结束视频", 1);
            } else if (seconds == 870) {
                WYSccToastUtils.showHighToast(mContext, "还有30秒将自动结束视频", 1);
            } else if (seconds == 900) {
                WYAVChatEngine.getInstance().hangup(WYAVChatHangupReason.HANGUP_VIDEO);
            }
        } else {
            Log.d(TAG, "onSecondsPassed sendBroadcast");
            Intent i = new Intent();
            i.putExtra("seconds", seconds);
            i.setAction("broadcast_action_seconds");
            mContext.sendBroadcast(i);
        }
    }


    /**
     * AUDIO calls get the audio float window; every other chat type gets the video one.
     */
    public void showFloatWindow(Intent intent, View floatView, WindowManager.LayoutParams layoutParams) {
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
            showAudioFloatWindow(intent, floatView, layoutParams);
        } else {
            showVideoFloatWindow(intent, floatView, layoutParams);
        }
    }

    /**
     * Shows the call as a float window in one of three forms: a caller's custom view, a MULTI
     * summary with a chronometer, or the live video container itself.
     */
    private void showVideoFloatWindow(Intent intent, View view, WindowManager.LayoutParams layoutParams) {
        VideoLog.d("videoDebugInfo", "showVideoFloatWindow ====> enter...");

        if (mVideoContainer == null) {
            VideoLog.e("videoDebugInfo", "showVideoFloatWindow ====> null == intent");
            return;
        }

        // Set before the window is created, so chatDidEnd and onSecondsPassed already treat the
        // call as floating.
        mIsShowInWindow = true;

        if (layoutParams == null) {
            layoutParams = WYVideoFloatUtils.getInstance().getVideoWindowLayoutParams(mContext);
        }

        //做遮罩避免超出屏幕范围了
        mVideoContainer.changeToSmallWindowShow(true);

        // A custom view goes into mFlVideo on a transparent background, and the image and
        // chronometer are hidden.
        if (view != null) {
            // 自定义悬浮窗
            mIvVideoImg.setVisibility(View.GONE);
            mVideoChronometer.setVisibility(View.GONE);

            mRlVideoOnClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_shape_normal_float_bg));
            WYSccVideoUtils.removeFromParent(view);
            mFlVideo.setBackgroundColor(mContext.getResources().getColor(R.color.gh_scc_transparent));
            mFlVideo.addView(view);
            mVideoFloatLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_shape_single_float_bg));

        } else if (WYAVChatRoomType.MULTI == WYAVChatEngine.getInstance().getmSession().getRoomType()) {
            //多人悬浮窗
            mIvVideoImg.setVisibility(View.VISIBLE);
            mVideoChronometer.setVisibility(View.VISIBLE);
            // A start time of 0 means nobody has answered yet, so the waiting text is shown
            // instead of a running time.
            if (WYAVChatEngine.getInstance().getmSession().getChroVoiceTime() == 0) {
                mVideoChronometer.setText("等待接听");
            } else {
                mVideoChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                mVideoChronometer.start();
            }
            // Shrinks the height to two thirds with integer division, for example 300 to 200; the
            // passed object is changed in place.
            layoutParams.height = layoutParams.height * 2 / 3;
            mVideoFloatLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_shape_multi_float_bg));
            mRlVideoOnClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_layer_floatwindow_bg));
            mFlVideo.setBackgroundColor(mContext.getResources().getColor(R.color.gh_scc_transparent));
        } else {
            //默认悬浮窗
            mIvVideoImg.setVisibility(View.GONE);
            mVideoChronometer.setVisibility(View.GONE);
            mFlVideo.setBackgroundColor(mContext.getResources().getColor(R.color.gh_scc_black));
            mRlVideoOnClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_shape_normal_float_bg));
            mVideoFloatLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gh_scc_shape_single_float_bg));
            // The default form moves the whole video container into the float window, so its live
            // surfaces keep rendering there.
            WYSccVideoUtils.removeFromParent(mVideoContainer);
            mFlVideo.addView(mVideoContainer);
        }

        // Dragging moves the float window; releasing it returns to the call page unless there is
        // no network, after which it stops the MULTI chronometer, clears the floating flag,
        // removes the window and leaves small-window mode.
        mVideoFloatLayout.setOnTouchListener(new WYSccFloatWindowOnTouchListener(mContext) {
            @Override
            public void action_move(int x, int y) {
                updateViewPosition(x, y);
            }

            @Override
            public void action_up() {
                if (!LDNetManager.isNetworkConnected(mContext)) {
                    VideoLog.e("videoDebugInfo", "showVideoWindow ====> action_up() 当前无网络... 不响应事件");
                    return;
                }

                try {
                    // 多人
                    if (mVideoChronometer != null && WYAVChatRoomType.MULTI == WYAVChatEngine.getInstance().getmSession().getRoomType()) {
                        mVideoChronometer.stop();
                    }

                    mIsShowInWindow = false;
                    WYSccFloatWindowManager.getInstance(mContext).removeFloatWindow();
                    mVideoContainer.changeToSmallWindowShow(false);
                    WYSccFloatWindowManager.getInstance(mContext).goToActivity();
                    VideoLog.d("videoDebugInfo", "showVideoWindow ====> 从小窗跳转至页面");
                } catch (Exception e) {
                    VideoLog.e("videoDebugInfo", "showVideoWindow, float action exception: " + e.getMessage());
                }
            }
        });
        // An Android view can have only one parent, so the root is detached before the window
        // manager adds it.
        WYSccVideoUtils.removeFromParent(mVideoFloatLayout);
        WYSccFloatWindowManager.getInstance(mContext).createFloatWindow(mVideoFloatLayout, layoutParams, intent);
    }

    private void updateViewPosition(int x, int y) {
        WYSccFloatWindowManager.getInstance(mContext).updateViewLayout(x, y);
    }

    /**
     * Unlike the video path, a null intent aborts here. Without a custom view, mAudioFloatLayout
     * with its chronometer is shown, wrapped in mAudioInterceptFloatLayout.
     */
    private void showAudioFloatWindow(Intent intent, View view, WindowManager.LayoutParams layoutParams) {
        VideoLog.d("videoDebugInfo", "showAudioFloatWindow ====> enter...");

        if (intent == null) {
            VideoLog.e("videoDebugInfo", "showAudioFloatWindow ====> null == intent");
            return;
        }

        boolean isCustomViewNull = false;

        // Clears the previous content so the wrapper holds exactly one child.
        mAudioInterceptFloatLayout.removeAllViews();

        if (view == null) {
            isCustomViewNull = true;
            if (WYAVChatEngine.getInstance().getmSession().getChroVoiceTime() == 0) {
                mAudioChronometer.setText("等待接听");
            } else {
                mAudioChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                mAudioChronometer.start();
            }

            view = mAudioFloatLayout;
        }

        WYSccVideoUtils.removeFromParent(view);
        mAudioInterceptFloatLayout.addView(view);

        mIsShowInWindow = true;
        // A final copy is needed for the anonymous listener; it tells action_up whether the
        // built-in chronometer is on screen and must be stopped.
        final boolean isCustomViewNullInInit = isCustomViewNull;
        if (layoutParams == null) {
            layoutParams = WYVideoFloatUtils.getInstance().getAudioWindowLayoutParams(mContext);
        }

        WYSccVideoUtils.removeFromParent(mAudioInterceptFloatLayout);

        // The window is created before the touch listener is set; until then drags and taps are
        // not handled.
        WYSccFloatWindowManager.getInstance(mContext).createFloatWindow(mAudioInterceptFloatLayout, layoutParams, intent);

        mAudioInterceptFloatLayout.setOnTouchListener(new WYSccFloatWindowOnTouchListener(mContext) {
            @Override
            public void action_move(int x, int y) {
                updateViewPosition(x, y);
            }

            @Override
            public void action_up() {
                try {
                    if (!LDNetManager.isNetworkConnected(mContext)) {
                        VideoLog.e("videoDebugInfo", "showAudioWindow ====> customView action_up() 当前无网络... 不响应事件");
                        return;
                    }

                    if (isCustomViewNullInInit) {
                        mAudioChronometer.stop();
                    }
                    mIsShowInWindow = false;
                    WYSccFloatWindowManager.getInstance(mContext).removeFloatWindow();
                    WYSccFloatWindowManager.getInstance(mContext).goToActivity();
                    VideoLog.d("videoDebugInfo", "showAudioWindow ====> customView 从小窗跳转至页面");
                } catch (Exception e) {
                    VideoLog.e("videoDebugInfo", "showAudioWindow, float action exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Swaps the float window's content and keeps its layout params and jump intent.
     */
    public void replaceFloatWindow(View view) {
        replaceFloatWindowView(view);
    }

    /**
     * Any exception from the float window manager is ignored, so calling this with no window
     * showing does nothing.
     */
    public void removeFloatWindow() {
        try {
            WYSccFloatWindowManager.getInstance(mContext).removeFloatWindow();
        } catch (Exception e) {
        }
    }

    /**
     * Empties both float slots, which also detaches the video container if the default video float
     * form was used.
     */
    public void releaseSmallWindow() {
        VideoLog.i("videoDebugInfo", "service releaseSmallWindow enter...");
        mFlVideo.removeAllViews();
        mAudioInterceptFloatLayout.removeAllViews();
    }

    /**
     * Adds views for users invited in the middle of a call.
     */
    public void halfwayInvite() {
        createHalfwayInviterView();
    }

    /**
     * Builds views from the session's halfway invite list with the same local-or-remote rule as
     * createParticipantsView.
     */
    private void createHalfwayInviterView() {
        if (WYAVChatEngine.getInstance().getmSession() == null) return;

        ArrayList<WYAVUserInfo> halfwayInviteList = WYAVChatEngine.getInstance().getmSession().getHalfwayInviteList();

        if (halfwayInviteList == null) {
            return;
        }

        for (WYAVUserInfo userInfo : halfwayInviteList) {
            if (TextUtils.equals(userInfo.uid, WYAVChatEngine.getInstance().getmSession().getLocalUser().uid)) {
                createLocalView(userInfo);
            } else {
                createRemoteView(userInfo);
            }
        }

        // Clearing the list means a repeated halfwayInvite does not build duplicate views for the
        // same users.
        WYAVChatEngine.getInstance().getmSession().setHalfwayInviteList(null);
    }

    /**
     * Only when the config lets this code control the speakerphone: state 0 turns it on, state 1
     * turns it off, and other values leave it unchanged. The state is passed on to
     * WYAVChatEngineHelper in every case.
     */
    @Override
    public void HeadsetPlugState(int state) {
        VideoLog.d("videoDebugInfo", "state:" + state);
        VideoLog.d("videoDebugInfo", WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isInnerControllerSpeakerphone ? "state: 内部设置" : "state: 不设置");
        if (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isInnerControllerSpeakerphone) {
            if (state == 0) {
                try {
                    WYVideoAudioUtils.setSpeakerphoneOn(true, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state == 1) {
                try {
                    WYVideoAudioUtils.setSpeakerphoneOn(false, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        WYAVChatEngineHelper.getInstance().notifyHeadsetPlugState(state);
    }

    /**
     * 恢复
     */
    private void resetModelNormal() {
        if (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isInnerControllerSpeakerphone) {
            WYVideoAudioUtils.setMode(mContext, AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Only logs; timed-out views are removed through each view's own listener in
     * addTimeOutListener.
     */
    @Override
    public void onPartTimeOut() {
        VideoLog.d("videoDebugInfo", "onPartTimeOut ====> 60s超时计时 -> 移除超时未进入视图");
    }

    /**
     * Applies each non-null argument on its own: the new content view, new layout params for the
     * audio or video float root chosen by chat type, and the intent opened when the window is
     * tapped.
     */
    public void replaceFloatWindow(View view, WindowManager.LayoutParams layoutParams, Intent intent) {
        if (view != null) {
            replaceFloatWindowView(view);
        }
        if (layoutParams != null) {
            if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
                WYSccFloatWindowManager.getInstance(mContext).replaceLayoutParams(mAudioInterceptFloatLayout, layoutParams);
            } else {
                WYSccFloatWindowManager.getInstance(mContext).replaceLayoutParams(mVideoFloatLayout, layoutParams);
            }
        }

        if (intent != null) {
            WYSccFloatWindowManager.getInstance(mContext).setJumpIntent(intent);
        }
    }

    /**
     * Does nothing when the view is null or no float window is showing; otherwise the view
     * replaces all content of the audio wrapper or of mFlVideo, depending on chat type.
     */
    private void replaceFloatWindowView(View view) {
        VideoLog.d("videoDebugInfo", "replaceVideoFloatWindowView ====> enter...");
        if (view == null) {
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replaceView == null");
            return;
        }

        if (!WYSccFloatWindowManager.getInstance(mContext).isFloatWindowShow()) {
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> isFloatWindowShow : false");
            return;
        }

        WYSccVideoUtils.removeFromParent(view);
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
            mAudioInterceptFloatLayout.removeAllViewsInLayout();
            mAudioInterceptFloatLayout.addView(view);
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replace audio");
        } else {
            mFlVideo.removeAllViewsInLayout();
            mFlVideo.addView(view);
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replace video");
        }
    }

    /**
     * The jump intent is set even when replaceFloatWindowView returns early.
     */
    public void replaceFloatWindow(View view, Intent intent) {
        replaceFloatWindowView(view);
        WYSccFloatWindowManager.getInstance(mContext).setJumpIntent(intent);
    }
}

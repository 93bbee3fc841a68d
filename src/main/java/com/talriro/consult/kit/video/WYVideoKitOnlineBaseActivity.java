/*
 * Runs a one-to-one call screen over the engine's current session. onCreate takes the session from
 * WYAVChatEngine and registers the screen as its delegate. It then calls the subclass hooks in a
 * fixed order: subOnCreate, subInitData, subInitView, subHasSetView, subInitListener.
 * mCurrVideoStatus picks the start: an online state shows the call view at once, the launch state
 * arms a timeout, and the receive state waits on the invitation buttons. Engine events are passed
 * to the hooks, and chatDidEnd finishes the screen.
 */
package com.talriro.consult.kit.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.consult.kit.R;
import com.talriro.consult.kit.WYVideoKitConstants;
import com.talriro.consult.kit.audio.WYAudioManager;
import com.talriro.consult.kit.audio.WYSoundPool;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.WYAVViewControl;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatType;

/**
 * Call screen of the consult kit. It first shows the waiting (launch) or invitation (receive)
 * view that the subclass makes in subInitView; once the call connects, showVideo switches to the
 * call view: the video container of WYAVViewControl, the call time and the controls (mute,
 * speaker, switch camera, hang up), each acting on WYAVChatEngine. The screen listens to the
 * engine as a WYAVChatEngineDelegate and closes when the chat ends. Without the camera or the
 * microphone permission the call is given up (subPermissionFinish).
 */
public abstract class WYVideoKitOnlineBaseActivity extends Activity implements View.OnClickListener, WYAVChatEngineDelegate {

    /**
     * Request code shared by checkPermissions and onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private static final int PERMISSION_REQUEST = WYVideoKitConstants.PERMISSION_REQ_ID_CAMERA;

    /**
     * Set once in onCreate from the engine; when it is null the screen closes before any hook
     * runs.
     */
    protected WYAVChatSession mChatSession;
    /** video_launch, video_receive, video_online_by_launch or video_online_by_receive */
    protected String mCurrVideoStatus = WYVideoKitConstants.VIDEO_LAUNCH;
    /**
     * Read from the intent in subInitData; together with mIsAlreadyOnline it decides whether a
     * reopened receive screen goes straight to the call view.
     */
    protected boolean mIsFromService;
    /** the call already runs (the screen is opened again during a call) */
    protected boolean mIsAlreadyOnline;
    protected boolean mIsCameraOpened = true;
    /**
     * Taken from the intent extra when present, then flipped by each tap on btn_speaker.
     */
    protected boolean mIsSpeaker;
    /**
     * False at start; each btn_mute tap flips it and sends the opposite value to the engine as the
     * local audio switch.
     */
    protected boolean mIsMute;

    /**
     * Holds one child at a time: first the waiting or invitation view, then the call view once
     * showVideo has replaced it.
     */
    private FrameLayout mRootView;
    /**
     * Null until showVideo builds the call view; it stops a second build and makes onBackPressed
     * ignore the back key during the call.
     */
    private View mOnlineView;
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session the screen cannot work, so it closes before registering as delegate or
        // running any hook.
        mChatSession = WYAVChatEngine.getInstance().getmSession();
        if (mChatSession == null) {
            finish();
            return;
        }
        // Read before subInitData, which uses it to choose the online state when the screen is
        // opened again during a running call.
        mIsAlreadyOnline = mChatSession.isStartChronometerTime();
        // Registered before the hooks so engine events during setup already reach this screen;
        // onDestroy removes it.
        WYAVChatEngine.getInstance().setDelegate(this);
        subOnCreate();
        subInitData();
        mRootView = new FrameLayout(this);
        mRootView.addView(subInitView());
        setContentView(mRootView);
        subHasSetView();
        subInitListener();
        if (isOnline()) {
            showVideo();
        } else if (WYVideoKitConstants.VIDEO_LAUNCH.equals(mCurrVideoStatus)) {
            // Only the launch state waits for an answer: after VIDEO_TIME_OUT milliseconds
            // onTimeOut runs, unless showVideo, chatDidEnd or onDestroy has removed the runnable
            // first.
            mTimeOutHandler.postDelayed(mTimeOutRunnable, WYVideoKitConstants.VIDEO_TIME_OUT);
        }
        checkPermissions();
    }

    /** voice screens leave the camera out */
    protected boolean isVideo() {
        // Any chat type other than AUDIO counts as video here; the voice and video base classes
        // replace this with a constant.
        return mChatSession.getChatType() != WYAVChatType.AUDIO;
    }

    private boolean isOnline() {
        return WYVideoKitConstants.VIDEO_ONLINE_BY_LAUNCH.equals(mCurrVideoStatus)
                || WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE.equals(mCurrVideoStatus);
    }

    private void checkPermissions() {
        // Below Android 6.0 permissions are granted at install, so there is nothing to ask for at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // A video call needs the camera and the microphone; a voice call needs the microphone
        // only.
        String[] permissions = isVideo() ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole list; the return stops the
                // loop, so at most one request is made.
                requestPermissions(permissions, PERMISSION_REQUEST);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // Any single denial ends the call; an empty result array, as after an interrupted request,
        // passes the loop and leaves the screen open.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                WYToastUtils.show(this, getString(R.string.wy_video_kit_permission_denied));
                // Runs before finish; by default it refuses the call at the engine.
                subPermissionFinish();
                finish();
                return;
            }
        }
    }

    /**
     * Switches to the call view: the engine's video views (video calls), the remote name, the
     * call time and the controls.
     */
    protected void showVideo() {
        // Cancels any pending timeout on every call, even when the call view already exists.
        endFinishHandler();
        if (mOnlineView != null) {
            // Second and later calls change nothing, so a didChatConnected that arrives after an
            // online start does not build the view twice.
            return;
        }
        mOnlineView = LayoutInflater.from(this).inflate(R.layout.wy_video_kit_online_view, mRootView, false);
        WYAVUserInfo remote = mChatSession.getRemoteUser();
        if (remote != null) {
            ((TextView) mOnlineView.findViewById(R.id.tv_remote_name)).setText(remote.name);
        }
        ViewGroup videoWrap = mOnlineView.findViewById(R.id.fl_online_video);
        // Voice calls never attach the engine's video container; a null container leaves
        // fl_online_video empty.
        View container = isVideo() ? WYAVViewControl.getInstance().getUserViewsContainer() : null;
        if (container != null) {
            videoWrap.addView(container);
        }
        Chronometer chronometer = mOnlineView.findViewById(R.id.chronometer_online);
        // The shown time counts from zero at the moment this view is built.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        mOnlineView.findViewById(R.id.btn_mute).setOnClickListener(this);
        mOnlineView.findViewById(R.id.btn_speaker).setOnClickListener(this);
        View switchCamera = mOnlineView.findViewById(R.id.btn_switch_camera);
        switchCamera.setOnClickListener(this);
        // Hidden with GONE for voice calls, so the listener set above cannot be reached by a tap.
        switchCamera.setVisibility(isVideo() ? View.VISIBLE : View.GONE);
        mOnlineView.findViewById(R.id.btn_hangup).setOnClickListener(this);
        // Drops the waiting or invitation view together with its buttons.
        mRootView.removeAllViews();
        mRootView.addView(mOnlineView);
    }

    /**
     * The invitation view of the receive screens: who calls, refuse and accept.
     */
    protected View inflateReceiveView() {
        View view = LayoutInflater.from(this).inflate(R.layout.wy_video_kit_receive_view, mRootView, false);
        // The sponsor is preferred as the caller, with the remote user as fallback; with neither,
        // the name is empty and the default avatar stays.
        WYAVUserInfo caller = mChatSession.getSponsor() != null ? mChatSession.getSponsor() : mChatSession.getRemoteUser();
        ImageView avatar = view.findViewById(R.id.iv_remote_avatar);
        // Set before loading, so the default shows while Glide loads and stays when there is no
        // photo; the error drawable covers a failed load.
        avatar.setImageResource(R.drawable.wy_video_kit_voice_wait_accept_default_avatar);
        if (caller != null && !TextUtils.isEmpty(caller.photo)) {
            Glide.with(this).load(caller.photo).error(R.drawable.wy_video_kit_voice_wait_accept_default_avatar).into(avatar);
        }
        ((TextView) view.findViewById(R.id.tv_remote_name)).setText(caller != null ? caller.name : "");
        ((TextView) view.findViewById(R.id.tv_invite_tip)).setText(isVideo() ? R.string.wy_video_kit_invite_video : R.string.wy_video_kit_invite_voice);
        view.findViewById(R.id.btn_accept).setOnClickListener(this);
        view.findViewById(R.id.btn_refuse).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_accept) {
            releaseSound();
            int result = WYAVChatEngine.getInstance().accept(this, null, new WYAVBlock() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onException(String reason) {
                    WYToastUtils.show(WYVideoKitOnlineBaseActivity.this, reason);
                    finish();
                }
            });
            // A non-zero result from accept ends the screen at once; failures reported later
            // arrive in onException, which also finishes.
            if (result != 0) {
                finish();
            }
        } else if (id == R.id.btn_refuse) {
            releaseSound();
            // The engine is told first, then the screen closes without waiting for chatDidEnd.
            WYAVChatEngine.getInstance().refuse();
            finish();
        } else if (id == R.id.btn_mute) {
            mIsMute = !mIsMute;
            // The engine takes whether local audio is on: the first tap sets mIsMute to true and
            // sends false, and the next tap sends true again.
            WYAVChatEngine.getInstance().controlLocalAudio(!mIsMute);
            view.setSelected(mIsMute);
        } else if (id == R.id.btn_speaker) {
            mIsSpeaker = !mIsSpeaker;
            WYAVChatEngine.getInstance().setLoudspeakerStatus(mIsSpeaker);
            view.setSelected(mIsSpeaker);
        } else if (id == R.id.btn_switch_camera) {
            WYAVChatEngine.getInstance().switchCamera();
        } else if (id == R.id.btn_hangup) {
            // The hook sees the session before the engine hangs up; this branch calls no finish,
            // and only chatDidEnd finishes the screen.
            subHangup(mChatSession, "close");
            WYAVChatEngine.getInstance().hangup(WYAVChatHangupReason.USER_HANGUP_VIDEO);
        }
    }

    /** Local record of the call (type: 1 cancel, 2 refused, 3 timeout; status as the caller gives). */
    protected void saveLocalMsg(int type, int status, boolean isLaunchMsg) {
        WYVideoUtils.saveLocalMsg(this, type, mChatSession.getBizType(), mChatSession.getReseiveId(), status, isLaunchMsg);
    }

    /** The ring while waiting. */
    protected void createSound() {
        // A new WYSoundPool is installed on the shared WYAudioManager each time, before the ring
        // is created.
        WYAudioManager.getInstance().setWYAudio(new WYSoundPool());
        WYAudioManager.getInstance().createSound(this, R.raw.wy_video_kit_ring);
    }

    protected void resumeSound() {
        WYAudioManager.getInstance().resumeSound();
    }

    protected void pauseSound() {
        WYAudioManager.getInstance().pauseSound();
    }

    protected void releaseSound() {
        WYAudioManager.getInstance().releaseSound();
    }

    /** Stops the wait for an answer. */
    protected void endFinishHandler() {
        // Removing a runnable that is not queued does nothing, so every exit path can call this.
        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
    }

    /** Nobody answered within VIDEO_TIME_OUT. */
    protected void onTimeOut() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        subOnStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        subOnStop();
    }

    @Override
    public void onBackPressed() {
        // During the call the back key does nothing, and super is not called, so back does not
        // close the activity.
        if (mOnlineView == null) {
            subOnBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endFinishHandler();
        // A null session means onCreate returned early: no delegate was set and no hook ran, so
        // there is nothing to undo.
        if (mChatSession != null) {
            WYAVChatEngine.getInstance().removeDelegate(this);
            subOnDestroy();
        }
    }

    // ------------------- engine events -------------------//
    @Override
    public void chatIsConnecting() {
        subChatIsConnecting();
    }

    @Override
    public void didChatConnected(int uid) {
        subDidChatConnected();
    }

    @Override
    public void chatDidEnd(WYAVChatEndReason reason, String errorMsg) {
        // The timeout is cancelled before the hook runs, and the screen finishes every time the
        // chat ends.
        endFinishHandler();
        subChatDidEnd(reason, errorMsg);
        finish();
    }

    /**
     * This and the empty callbacks below are ignored by this screen; a subclass may override any
     * of them.
     */
    @Override
    public void didInitializeFailed(int errorCode) {
    }

    @Override
    public void transformModel(WYAVChatType type) {
    }

    @Override
    public void didChatConnectFailed(int errorCode) {
    }

    @Override
    public void receiveVideoMessage(String message) {
    }

    @Override
    public void didUserJoined(int success, String peerUid, WYAVUserInfo deviceId) {
    }

    @Override
    public void didUserLeft(int success, WYAVUserInfo peerUid) {
    }

    @Override
    public void didRoomFailover(int success) {
    }

    @Override
    public void chatWillEnd(WYAVChatSession session) {
    }

    @Override
    public void didUserRefusedInvitation(WYAVUserInfo userInfo, String channelId) {
    }

    // ------------------- hooks of the screens -------------------//
    // The defaults are those of the receive screens (ring, refuse or accept, then the call); the
    // launch screens override them.

    /** The intent of a receive screen. */
    protected static Intent receiveIntent(Context context, Class<?> screen, String currVideoStatus, boolean isFromService, Boolean isSpeaker) {
        // The status and the service flag are always put; the speaker extra is put only when
        // isSpeaker is not null, so a null leaves subInitData with its own mIsSpeaker default.
        Intent intent = new Intent(context, screen);
        intent.putExtra(WYVideoKitConstants.KEY_VIDEO_STATUS, currVideoStatus);
        intent.putExtra(WYVideoKitConstants.VIDEO_IS_FROM_SERVICE, isFromService);
        if (null != isSpeaker) {
            intent.putExtra(WYVideoKitConstants.AUDIO_IS_SPEAKER, isSpeaker);
        }
        // Lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected View subInitView() {
        return inflateReceiveView();
    }

    protected void subOnCreate() {
        createSound();
    }

    protected void subInitData() {
        Intent intent = getIntent();
        // A screen started without the status extra counts as receive.
        mCurrVideoStatus = intent.hasExtra(WYVideoKitConstants.KEY_VIDEO_STATUS)
                ? intent.getStringExtra(WYVideoKitConstants.KEY_VIDEO_STATUS) : WYVideoKitConstants.VIDEO_RECEIVE;
        mIsFromService = intent.getBooleanExtra(WYVideoKitConstants.VIDEO_IS_FROM_SERVICE, false);
        mIsSpeaker = intent.getBooleanExtra(WYVideoKitConstants.AUDIO_IS_SPEAKER, mIsSpeaker);
        // A screen reopened during a running call, not from the service, skips the invitation, and
        // onCreate then shows the call view at once.
        if (!mIsFromService && mIsAlreadyOnline) {
            mCurrVideoStatus = WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE;
        }
    }

    protected void subHasSetView() {
    }

    protected void subInitListener() {
    }

    protected void subOnStart() {
        resumeSound();
    }

    protected void subOnStop() {
        pauseSound();
    }

    protected void subOnDestroy() {
        releaseSound();
    }

    protected void subOnBackPressed() {
        releaseSound();
        WYAVChatEngine.getInstance().refuse();
        finish();
    }

    protected void subPermissionFinish() {
        WYAVChatEngine.getInstance().refuse();
    }

    protected void subChatIsConnecting() {
    }

    protected void subDidChatConnected() {
        // Set before showVideo so isOnline agrees with the view on screen.
        mCurrVideoStatus = WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE;
        showVideo();
    }

    protected void subChatDidEnd(WYAVChatEndReason endReason, String endReasonMsg) {
        if (!TextUtils.isEmpty(endReasonMsg)) {
            WYToastUtils.show(this, endReasonMsg);
        }
        releaseSound();
    }

    /**
     * btn_hangup calls this with "close" just before the engine hangup; it does nothing by
     * default.
     */
    protected void subHangup(WYAVChatSession session, String callType) {
    }
}

/*
 * Shows the caller's waiting screen right after a voice chat is launched, until the remote side
 * answers, refuses or the attempt ends. The view is inflated with the remote user's avatar and
 * name. Launch flags are read from the intent built by newIntent. For a P2P launch still waiting,
 * two delayed handler messages are queued: an online check of the remote user at 10 seconds and a
 * reminder toast at 20 seconds; accepting, connecting or destroying the activity removes them. The
 * cancel button, back press, timeout and permission failure end the attempt through
 * WYAVChatEngine, and an IM reconnect watcher releases engine resources if the connection drops.
 */
package com.talriro.consult.kit.video.changevoice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talriro.consult.kit.R;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.consult.kit.video.receiver.WYVideoKitIMReConWatcher;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.response.OnlineUser;
import com.talriro.jupiter.response.OnlineUserResponse;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.tool.WYSccThumbnailUtils;
import com.talriro.video.scc.ui.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 刚发起语音/透传图文
 */
public class WYVideoKitTransformLaunchActivity extends WYVideoKtiTransformOnlineBaseActivity {
    private static final String TAG = WYVideoKitTransformLaunchActivity.class.getSimpleName();
    private CircleImageView mIvRemoteAvatar;
    private TextView mTvRemoteName;

    //取消按钮
    private View mIvVideoCancel;

    //IM重连监听
    private WYVideoKitIMReConWatcher mIMReConnWatcher;

    /**
     * Static nested handler holding only a weak reference, so messages delayed up to 20 seconds do
     * not keep the activity reachable; each callback checks the reference and isFinishing before
     * showing a toast.
     */
    private WaitingHandler mWaitingHandler = new WaitingHandler(this);
    private static class WaitingHandler extends Handler {
        private static final int WHAT_WAITING = 2000;//等20秒，提醒
        private static final int USER_IS_ONLINE = 2001;//等10秒，查询用户是否在线
        private WeakReference<WYVideoKitTransformLaunchActivity> reference = null;

        public WaitingHandler(WYVideoKitTransformLaunchActivity activity) {
            reference = new WeakReference<WYVideoKitTransformLaunchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_WAITING:
                    waitRemind();
                    break;
                case USER_IS_ONLINE:
                    // msg.obj stays null when the session had no remote user at scheduling time,
                    // and getUserIsOnline then returns without a query.
                    getUserIsOnline((WYAVUserInfo)msg.obj);
                    break;
                default:
                    break;
            }
        }

        private void waitRemind() {
            WYVideoKitTransformLaunchActivity activity = reference.get();
            if(null != activity && !activity.isFinishing()) {
                WYToastUtils.show(activity, activity.getResources().getString(R.string.wy_video_kit_voice_waiting_20s));
            }
        }

        private void getUserIsOnline(WYAVUserInfo wyavUserInfo) {
            /**
             * 查询用户是否在线
             */
            if(null == wyavUserInfo) {
                return;
            }
            // The uid must be a decimal number string, otherwise parseLong throws here on the
            // handler thread.
            Long user_id = Long.parseLong(wyavUserInfo.uid);
            WDVideoHandlerManager.getInstance().getUserIsOnline(user_id, "", "", new ModuleCallBack<OnlineUserResponse>() {
                @Override
                public void onModuleCallBackSuccess(OnlineUserResponse onlineUserResponse) {
                    if(onlineUserResponse.success) {
                        List<OnlineUser> onlineUsers = onlineUserResponse.onlineUsers;
                        // Offline means a null list or one with at most one entry; for example a
                        // list of exactly one OnlineUser still shows the offline toast, while two
                        // or more show nothing.
                        if(null == onlineUsers || onlineUsers.size() <= 1) {
                            /**
                             * 如果用户心跳已失联，告知用户不在线，停留等待
                             */
                            WYVideoKitTransformLaunchActivity activity = reference.get();
                            if(null != activity && !activity.isFinishing()) {
                                WYToastUtils.show(activity, activity.getResources().getString(R.string.wy_video_kit_voice_user_is_offonline));
                            }
                        }
                    }
                }

                // A failed query is ignored, so no toast appears.
                @Override
                public void onModuleCallBackFailed(int i, String s) {
                }
            });
        }
    }

    @Override
    protected View subInitView() {
        // Inflated without a parent; the base class receives the returned layout as the content
        // view.
        RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.wy_video_kit_transform_launch_view, null);
        mIvRemoteAvatar = (CircleImageView)relativeLayout.findViewById(R.id.iv_remote_avatar);
        mTvRemoteName = (TextView)relativeLayout.findViewById(R.id.tv_remote_name);
        mIvVideoCancel = (View)relativeLayout.findViewById(R.id.iv_video_cancel);
        //加载对方信息
        inflateRemoteUser();
        return relativeLayout;
    }

    //设置对方信息
    private void inflateRemoteUser() {
        // The default avatar is set first so it stays when the remote user or the photo is
        // missing.
        mIvRemoteAvatar.setImageResource(R.drawable.wy_video_kit_voice_wait_accept_default_avatar);
        if(null == mChatSession.getRemoteUser())
            return;

        if(!TextUtils.isEmpty(mChatSession.getRemoteUser().name)) {
            mTvRemoteName.setText(mChatSession.getRemoteUser().name);
        }
        if(!TextUtils.isEmpty(mChatSession.getRemoteUser().photo)) {
            // Glide loads the head-image thumbnail URL, using the default avatar both while
            // loading and on error.
            Glide.with(this).load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mChatSession.getRemoteUser().photo)).
                    placeholder(R.drawable.wy_video_kit_voice_wait_accept_default_avatar).error(R.drawable.wy_video_kit_voice_wait_accept_default_avatar).into(mIvRemoteAvatar);
        }
    }

    @Override
    protected void subHasSetView() {

    }

    @Override
    protected void subOnBackPressed() {
        // Back press ends the attempt exactly like the cancel button.
        doCancel();
    }

    @Override
    protected void subInitData() {
        Intent intent = getIntent();
        // Each value is taken only if present, so an absent extra leaves the base class field as
        // it was.
        if(intent.hasExtra("key_video_status")) {
            mCurrVideoStatus = intent.getStringExtra("key_video_status");
        }

        if(intent.hasExtra("video_is_from_service")) {
            mIsFromService = intent.getBooleanExtra("video_is_from_service", false);
        }

        if(intent.hasExtra("audio_is_speaker")) {
            mIsSpeaker = intent.getBooleanExtra("audio_is_speaker", false);
        }

        //埋点上报：语音邀约界面
        if(!mIsFromService && null != mChatSession) {
            // Reported only for a fresh launch, not when the screen comes from the service.
            IJupiterTrackManager.getInstance().showInvitationView(new JupiterEventTagDO(mChatSession.getRoomId(), mChatSession.getChatType().getValue(), mChatSession.getLocalUser().uid));
        }

        // Switching the status away from "video_launch" also keeps the waiting timers below from
        // starting.
        if(!mIsFromService && mIsAlreadyOnline) {
            /**
             * 如果不是从服务启动，且用户已在线
             * 跳至转化界面，等待对方确定
             */
            mCurrVideoStatus = "video_online_by_launch";
            mIsFromService = true;
        }

        /**
         * 如果当前是点对点发起，且在等待中
         * 监听：20秒提醒；
         * 10秒，查询用户是否在线
         */
        if(null != mChatSession && TextUtils.equals(mCurrVideoStatus, "video_launch")) {
            // Only P2P rooms get the 10 and 20 second timers.
            if (WYAVChatRoomType.P2P == mChatSession.getRoomType()) {
                startWaitingHandler();
            }
        }
    }

    //发起取消语音
    private void doCancel() {
        /**
         * 用户在等待对方响应的过程中，点击取消按钮
         * 本地添加数据库
         */
        saveLocalMsg(1, 5, true);

        // The local record is written before the engine cancels, then the sound is released.
        WYAVChatEngine.getInstance().cancel();
        releaseSound();
    }

    /**
     * 开始计时
     */
    private void startWaitingHandler() {
        Message waitingMsg = mWaitingHandler.obtainMessage(WaitingHandler.WHAT_WAITING);
        // Fires once after 20000 ms unless removeWaitingHandler runs first.
        mWaitingHandler.sendMessageDelayed(waitingMsg, 20000L);

        Message userMsg = mWaitingHandler.obtainMessage(WaitingHandler.USER_IS_ONLINE);
        WYAVUserInfo wyavUserInfo = mChatSession.getRemoteUser();
        if(null != wyavUserInfo) {
            userMsg.obj = wyavUserInfo;
        }
        // At 10000 ms this fires before the 20 second reminder.
        mWaitingHandler.sendMessageDelayed(userMsg, 10000L);
    }

    /**
     * isSpeaker is boxed so that null omits the extra and subInitData keeps mIsSpeaker unchanged;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a service start this screen.
     */
    public static Intent newIntent(Context context, String currVideoStatus, boolean isFromService, Boolean isSpeaker) {
        Intent intent = new Intent(context, WYVideoKitTransformLaunchActivity.class);
        intent.putExtra("key_video_status", currVideoStatus);
        intent.putExtra("video_is_from_service", isFromService);
        if(null != isSpeaker) {
            intent.putExtra("audio_is_speaker", isSpeaker);
        }
        //设置属性
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void subInitListener() {
        if(mIvVideoCancel != null) {
            mIvVideoCancel.setOnClickListener(this);
        }

        // The watcher stays active until subDidChatConnected or subOnDestroy calls stopWatch; a
        // disconnect shows a toast and releases the engine's audio and video resources.
        mIMReConnWatcher = new WYVideoKitIMReConWatcher(this, new WYVideoKitIMReConWatcher.IWYIMConnectionListener() {
            @Override
            public void onDisconnected() {
                WYToastUtils.show(WYVideoKitTransformLaunchActivity.this, "与服务器的连接断开");

                //IM连接断开，释放音视频资源
                WYAVChatEngine.getInstance().releaseResource();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the cancel view is checked by id.
        super.onClick(view);
        if (view.getId() == R.id.iv_video_cancel) {
            //音频取消
            doCancel();
        }
    }

    @Override
    protected void subOnCreate() {
        createSound();
    }

    private void removeWaitingHandler() {
        // Removes both pending messages, so neither the online check nor the reminder fires after
        // accept, connect or destroy.
        mWaitingHandler.removeMessages(WaitingHandler.WHAT_WAITING);
        mWaitingHandler.removeMessages(WaitingHandler.USER_IS_ONLINE);
    }

    /**
     * 监听消息
     */
    @Override
    protected void subChatIsConnecting() {
        // Acceptance stops the waiting timers through finishHandler.
        WYToastUtils.show(this, "对方已接受");
        finishHandler();
    }
    @Override
    public void didRoomFailover(int i) {

    }
    @Override
    protected void subDidChatConnected() {
        //通话成功
        mCurrVideoStatus = "video_online_by_launch";

        showVideo();
        finishHandler();

        //取消连接监听
        if(null != mIMReConnWatcher) {
            mIMReConnWatcher.stopWatch();
        }
    }

    private void finishHandler() {
        // Clears the base class finish timer as well as this class's waiting messages.
        endFinishHandler();
        removeWaitingHandler();
    }

    @Override
    protected void subChatDidEnd(WYAVChatEndReason reason, String endReasonMsg) {
        WYLogUtils.d(TAG, "关闭发起 EndReason：" + reason.getValue() + "  endReasonMsg:" + endReasonMsg);
        //对方拒绝
        if(WYAVChatEndReason.REMOTEREFUSE == reason) {
            saveLocalMsg(2, 6, true);
        }
        //对方无应答，超时取消
        if(WYAVChatEndReason.TIMEOUT_CANCEL == reason) {
            // A timeout shows a fixed message and ignores endReasonMsg; any other reason shows
            // endReasonMsg only when it is non-empty.
            WYToastUtils.show(this, "对方无应答,已取消");
        } else {
            if(!TextUtils.isEmpty(endReasonMsg)) {
                WYToastUtils.show(this, endReasonMsg);
            }
        }
    }

    /**
     * Writes a local record from the session's biz type and receiver id with the hang-up message;
     * nothing is saved when the session is null.
     */
    @Override
    protected void subHangup(WYAVChatSession chatSession, String msg) {
        /**
         * 双方已连接，音视频通信中，本地挂断
         */
        if(chatSession != null) {
            /**
             * 本地添加数据库
             */
            WYVideoUtils.saveLocalMsg(this,
                    4,
                    chatSession.getBizType(),
                    chatSession.getReseiveId(),
                    5,
                    msg,
                    true);
        }
    }
    @Override
    protected void subPermissionFinish() {
        // A failed permission request ends the launch attempt through the engine.
        WYAVChatEngine.getInstance().cancel();
    }

    @Override
    protected void subOnStart() {
        // The waiting sound resumes on start and pauses on stop, following visibility.
        resumeSound();
    }

    @Override
    protected void subOnStop() {
        pauseSound();
    }

    @Override
    protected void subOnDestroy() {
        releaseSound();
        // Pending handler messages are dropped so nothing fires after destruction.
        removeWaitingHandler();

        //取消连接监听
        if(null != mIMReConnWatcher) {
            mIMReConnWatcher.stopWatch();
        }
    }

    @Override
    protected void onTimeOut() {
        // The timeout is recorded locally, the engine cancels with a "timeout_cancel" reason, then
        // the base class runs its own timeout handling.
        saveLocalMsg(3, 5, true);

        WYAVChatEngine.getInstance().timeoutCancel("timeout_cancel");

        super.onTimeOut();
    }
}

/*
 * Drives the caller's waiting screen for an outgoing video chat by filling in hooks that the base
 * activity calls during its lifecycle and chat events. subInitView inflates the layout and shows
 * the remote user's name and avatar, and subInitListener wires the cancel button and an IM
 * reconnect watcher. subInitData reads intent flags and, for a P2P call still in the
 * "video_launch" state, schedules a 20-second waiting reminder and a 10-second online check on
 * WaitingHandler. Cancel, back, timeout and remote refusal release the ringing sound, and all but
 * refusal also record a local message here. Once the chat starts connecting, the pending reminders
 * are removed, and once it is connected the IM watcher is stopped.
 */
package com.talriro.consult.kit.video.video;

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
 * Description  :视频聊天发起
 */

public class WYVideoKitVideoNewUILaunchActivity extends WVideoKitVideoNewOnlineBaseActivity {


    private static final String TAG = "WYSccVideoNewUILaunchActivity";

    private View mIvVideoCancel;
    private CircleImageView mIvRemoteAvatar;
    private TextView mTvRemoteName;
    private WYVideoKitIMReConWatcher mIMReConnWatcher;

    /**
     * handler 处理是否在线，20s后提示仍在等待和10s后检查对方是否在线
     */
    private WaitingHandler mWaitingHandler = new WaitingHandler(this);

    /**
     * 根据重新加入结果进行后续处理
     *
     * @param success
     */
    @Override
    public void didRoomFailover(int success) {
        //此处不需要处理
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.iv_video_cancel) {
            doCancel();

        }
    }

    /**
     * Records the cancel in the local message history, asks the engine to cancel the call, then
     * stops the ringing sound. Both the cancel button and the back key come here.
     */
    private void doCancel() {
        saveLocalMsg(1, 5, true);
        WYAVChatEngine.getInstance().cancel();
        releaseSound();
    }

    /**
     * Called when the remote side accepts and again when connected, so the reminder and online
     * check cannot fire during a live call. Removing messages that are already gone does nothing.
     */
    private void finishHandler() {
        endFinishHandler();
        removeWaitingHandler();
    }

    private void inflateRemoteUser() {
        // The default avatar is set first, so a user with no photo, or no remote user at all,
        // still shows it. Glide then swaps in the thumbnail and falls back to the same image on
        // error.
        mIvRemoteAvatar.setImageResource(R.drawable.wy_video_kit_voice_wait_accept_default_avatar);
        if (mChatSession.getRemoteUser() != null) {
            if (!TextUtils.isEmpty(mChatSession.getRemoteUser().name)) {
                mTvRemoteName.setText(mChatSession.getRemoteUser().name);
            }
            // 加载图片
            if (!TextUtils.isEmpty(mChatSession.getRemoteUser().photo)) {
                Glide.with(this)
                        .load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mChatSession.getRemoteUser().photo))
                        .placeholder(R.drawable.wy_video_kit_voice_wait_accept_default_avatar)
                        .error(R.drawable.wy_video_kit_voice_wait_accept_default_avatar)
                        .into(mIvRemoteAvatar);
            }
        }
    }

    private void removeWaitingHandler() {
        mWaitingHandler.removeMessages(WaitingHandler.WHAT_WAITING);
        mWaitingHandler.removeMessages(WaitingHandler.USER_IS_ONLINE);
    }

    /**
     * 20s后提示用户仍在等待，10s后检查对方是否在线
     */
    private void startWaitingHandler() {
        // Both messages are queued at once with independent delays, so the online check fires at
        // 10 s and the reminder at 20 s after setup, unless finishHandler or subOnDestroy removes
        // them.
        Message messageWaiting = mWaitingHandler.obtainMessage(WaitingHandler.WHAT_WAITING);
        mWaitingHandler.sendMessageDelayed(messageWaiting, 20 * 1000);

        Message messageTipIsOnline = mWaitingHandler.obtainMessage(WaitingHandler.USER_IS_ONLINE);
        WYAVUserInfo userInfo = mChatSession.getRemoteUser();
        if (null != userInfo) {
            // Without a remote user the message carries null obj, and getUserIsOnline skips the
            // check.
            messageTipIsOnline.obj = userInfo;//把用户信息传过去
        }
        mWaitingHandler.sendMessageDelayed(messageTipIsOnline, 10 * 1000);
    }

    @Override
    protected void onTimeOut() {
        // The local message is saved and the engine told to cancel before super.onTimeOut, so the
        // parent's handling runs after them.
        saveLocalMsg(3, 5, true);
        WYAVChatEngine.getInstance().timeoutCancel("timeout_cancel");
        releaseSound();
        super.onTimeOut();
    }

    /**
     * 关闭发起
     *
     * @param endReason
     * @param endReasonMsg
     */
    @Override
    protected void subChatDidEnd(WYAVChatEndReason endReason, String endReasonMsg) {
        WYLogUtils.d(TAG, "关闭发起" + " EndReason：" + endReason.getValue() + "  endReasonMsg:" + endReasonMsg);
        //实例化需要展示提醒类型的消息
        if (endReason == WYAVChatEndReason.REMOTEREFUSE) { //拒绝通话
            saveLocalMsg(2, 6, true);
        }
        // A timeout cancel always shows its own fixed message and ignores endReasonMsg. Any other
        // reason shows endReasonMsg only when it is non-empty.
        if (endReason == WYAVChatEndReason.TIMEOUT_CANCEL) {
            WYToastUtils.show(this, "对方无应答,已取消");
        } else if (!TextUtils.isEmpty(endReasonMsg)) {
            WYToastUtils.show(this, endReasonMsg);
        }
        releaseSound();
    }

    /**
     * 聊天连接通知
     */
    @Override
    protected void subChatIsConnecting() {
        WYToastUtils.show(this, "对方已接受");
        finishHandler();  //通话开始以后关闭handler
    }

    /**
     * 会话通知chatConnected
     */
    @Override
    protected void subDidChatConnected() {
        //视频状态变更  双方接通
        mCurrVideoStatus = "video_online_by_launch";
        showVideo();
        finishHandler();
        // Disconnect timeouts no longer apply once connected. subOnDestroy calls stopWatch again,
        // which is then a no-op because the watcher has nulled its receiver and handler.
        if (null != mIMReConnWatcher) {
            mIMReConnWatcher.stopWatch();//不再监听断网情况
        }
    }


    @Override
    protected void subHangup(WYAVChatSession session, String callType) {
        // Nothing is recorded when the session is null; otherwise the message uses the session's
        // biz type and receiver id.
        if (null != session) {
            WYVideoUtils.saveLocalMsg(WYVideoKitVideoNewUILaunchActivity.this, 4,
                    session.getBizType(), session.getReseiveId(), 5, callType, true);
        }
    }

    /**
     * 子初始化数据
     */
    @Override
    protected void subInitData() {
        // intent 初始化
        Intent intent = getIntent();
        if (intent.hasExtra("key_video_status")) {
            mCurrVideoStatus = intent.getStringExtra("key_video_status");
        }
        if (intent.hasExtra("video_is_from_service")) {
            mIsFromService = intent.getBooleanExtra("video_is_from_service", false);
        }
        if (intent.hasExtra("video_is_close_local_camera")) {
            mIsCameraOpened = intent.getBooleanExtra("video_is_close_local_camera", false);
        }
        // The invitation view is tracked only for calls not started from the service, and this
        // happens before the already-online check below can flip mIsFromService.
        if (!mIsFromService && null != mChatSession) {
            IJupiterTrackManager.getInstance().showInvitationView(new JupiterEventTagDO(mChatSession.getRoomId(),
                    mChatSession.getChatType().getValue(), mChatSession.getLocalUser().uid));
        }

        if (!mIsFromService) {
            //已在线时视频的状态直接设置为在线
            if (mIsAlreadyOnline) {
                mCurrVideoStatus = "video_online_by_launch";
                mIsFromService = true;
            }
        }

        if (null != mChatSession) {
            //在P2P，即私人视频可以去判断对方是否在线
            if (TextUtils.equals(mCurrVideoStatus, "video_launch") && WYAVChatRoomType.P2P
                    == mChatSession.getRoomType()) {
                startWaitingHandler();
            }
        }
    }

    /**
     * 子初始化监听事件
     */
    @Override
    protected void subInitListener() {
        // 监听事件
        if (null != mIvVideoCancel) {
            mIvVideoCancel.setOnClickListener(this);
        }

        // 初始化im重连监听器
        mIMReConnWatcher = new WYVideoKitIMReConWatcher(this, new WYVideoKitIMReConWatcher
                .IWYIMConnectionListener() {
            @Override
            public void onDisconnected() {
                //与服务器断开后提示并释放音视频资源
                WYToastUtils.show(WYVideoKitVideoNewUILaunchActivity.this, "与服务器的连接断开");
                WYAVChatEngine.getInstance().releaseResource();
            }
        });
    }

    /**
     * 子初始化view
     *
     * @return
     */
    @Override
    protected View subInitView() {
        // Inflated with no parent, so the returned root is left for the caller to attach. The
        // views must be looked up before inflateRemoteUser, which writes to them.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.wy_video_kit_video_launch_view, null);
        mIvRemoteAvatar = rootView.findViewById(R.id.iv_remote_avatar);
        mTvRemoteName = rootView.findViewById(R.id.tv_remote_name);
        mIvVideoCancel = rootView.findViewById(R.id.iv_video_cancel);
        //处理数据与界面
        inflateRemoteUser();
        return rootView;
    }


    @Override
    protected void subOnBackPressed() {
        doCancel();
    }

    /**
     * 初始化创建声音---建议可以在父类里面集成
     */
    @Override
    protected void subOnCreate() {
        createSound();

    }


    @Override
    protected void subOnDestroy() {

        releaseSound();
        // Pending reminder and online-check messages are dropped when the screen is destroyed. The
        // IM watcher is then unregistered if the connected path has not already done so.
        removeWaitingHandler();
        if (null != mIMReConnWatcher) {
            mIMReConnWatcher.stopWatch();
        }
    }

    @Override
    protected void subOnStart() {
        resumeSound();
    }

    @Override
    protected void subOnStop() {
        pauseSound();
    }

    /**
     * 请求权限结束之后要做相应的处理
     */
    @Override
    protected void subPermissionFinish() {
        //结束之后取消并挂断会话的过程
        WYAVChatEngine.getInstance().cancel();
    }


    /**
     * Static with a weak reference, so queued delayed messages do not keep a destroyed activity
     * reachable. Each step re-checks that the activity still exists and is not finishing before
     * showing a toast.
     */
    private static class WaitingHandler extends Handler {

        private static final int WHAT_WAITING = 2000;
        private static final int USER_IS_ONLINE = 2001;

        private WeakReference<WYVideoKitVideoNewUILaunchActivity> reference;

        public WaitingHandler(WYVideoKitVideoNewUILaunchActivity activity) {
            reference = new WeakReference<WYVideoKitVideoNewUILaunchActivity>(activity);
        }

        /**
         * check endpoint is online
         *
         * @param obj
         */
        private void getUserIsOnline(Object obj) {
            // A null obj, left when the session had no remote user, ends the check; otherwise the
            // uid must parse as a long for the online query.
            WYAVUserInfo info = (WYAVUserInfo) obj;
            if (null == info) {
                return;
            }
            Long endpointid = Long.parseLong(info.uid);
            WDVideoHandlerManager.getInstance().getUserIsOnline(endpointid, "", "", new
                    ModuleCallBack<OnlineUserResponse>() {
                        @Override
                        public void onModuleCallBackSuccess(OnlineUserResponse data) {
                            // An unsuccessful response is ignored. A list with at most one online
                            // user is treated as the remote user being offline: two entries show
                            // nothing, while one or none shows the offline toast.
                            if (!data.success) {
                                return;
                            }

                            List<OnlineUser> userList = data.onlineUsers;
                            if (null == userList || userList.size() <= 1) {
                                WYVideoKitVideoNewUILaunchActivity videoLaunchActivity = reference.get();
                                if (null != videoLaunchActivity && !videoLaunchActivity.isFinishing()) {
                                    WYToastUtils.show(videoLaunchActivity, videoLaunchActivity.getResources()
                                            .getString(R.string.wy_video_kit_voice_user_is_offonline));
                                }
                            }
                        }

                        @Override
                        public void onModuleCallBackFailed(int i, String s) {
                            //不重要的接口，失败类型此处不处理
                        }
                    });
        }

        private void waitRemind() {
            WYVideoKitVideoNewUILaunchActivity videoLaunchActivity = reference.get();
            if (null != videoLaunchActivity && !videoLaunchActivity.isFinishing()) {
                WYToastUtils.show(videoLaunchActivity, videoLaunchActivity.getResources().getString(R.string
                        .wy_video_kit_voice_waiting_20s));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_WAITING:
                    waitRemind();
                    break;
                case USER_IS_ONLINE:
                    getUserIsOnline(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}

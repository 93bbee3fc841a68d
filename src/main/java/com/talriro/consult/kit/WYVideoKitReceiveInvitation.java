/*
 * Turns an incoming call invitation into an incoming-call screen. The delegate's callback ignores
 * the order info it is given and reads the current session from the call engine instead. That
 * session's chat type picks the audio or the video receive activity, which is started in a new
 * task with the receive status as an extra. Two static helpers open the transform receive screen,
 * one in plain receive mode and one in online mode.
 */
package com.talriro.consult.kit;

import android.content.Context;
import android.content.Intent;

import com.talriro.consult.kit.video.changevoice.WYVideoKtiTransformReceiveActivity;
import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUIReceiveActivity;
import com.talriro.consult.kit.video.voice.WYVideoKitAudioNewReceiveActivity;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.delegate.WYAVChatReceiveDelegate;
import com.talriro.video.scc.entity.WYAVOrderInfo;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;

public class WYVideoKitReceiveInvitation implements WYAVChatReceiveDelegate {

    private final Context mContext;

    /**
     * The receive delegate given to WDVideoManager.registerAVChatReceiveListener: each invitation
     * the push manager accepts opens the incoming-call screen.
     */
    public WYVideoKitReceiveInvitation(Context context) {
        // Keeps only the application context, so the registered delegate does not hold on to the
        // caller's activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void didReceiveChatInvitation(WYAVOrderInfo auth) {
        // The order info is not read; the screen choice depends only on the engine's current
        // session.
        receiveInvitation(mContext);
    }

    /**
     * Nested branches test room type, biz type and sub biz type, but every branch ends in the same
     * choice: an AUDIO chat type opens the audio receive activity and any other type opens the
     * video one. For example, a P2P consult clinic video call and a non-P2P audio call reach the
     * video and audio screens respectively.
     */
    public static void receiveInvitation(Context context) {
        WYAVChatSession mSession = WYAVChatEngine.getInstance().getmSession();
        // With no active session there is nothing to answer, so no screen opens.
        if (mSession == null) {
            return;
        }

        Intent intent;
        if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
            String bizType = mSession.getBizType();
            if (WYVideoKitConstants.BIZ_TYPE_CONSULT.equals(bizType)
                    || WYVideoKitConstants.BIZ_TYPE_DP_SESSION.equals(bizType)) {
                String subBizType = mSession.getSubBizType();
                if (WYVideoKitConstants.BIZ_TYPE_CLINIC.equals(subBizType)) {
                    if (mSession.getChatType() == WYAVChatType.AUDIO) {
                        intent = new Intent(context, WYVideoKitAudioNewReceiveActivity.class);
                    } else {
                        intent = new Intent(context, WYVideoKitVideoNewUIReceiveActivity.class);
                    }
                } else {
                    if (mSession.getChatType() == WYAVChatType.AUDIO) {
                        intent = new Intent(context, WYVideoKitAudioNewReceiveActivity.class);
                    } else {
                        intent = new Intent(context, WYVideoKitVideoNewUIReceiveActivity.class);
                    }
                }
            } else {
                if (mSession.getChatType() == WYAVChatType.AUDIO) {
                    intent = new Intent(context, WYVideoKitAudioNewReceiveActivity.class);
                } else {
                    intent = new Intent(context, WYVideoKitVideoNewUIReceiveActivity.class);
                }
            }
        } else {
            if (mSession.getChatType() == WYAVChatType.AUDIO) {
                intent = new Intent(context, WYVideoKitAudioNewReceiveActivity.class);
            } else {
                intent = new Intent(context, WYVideoKitVideoNewUIReceiveActivity.class);
            }
        }
        intent.putExtra(WYVideoKitConstants.KEY_VIDEO_STATUS, WYVideoKitConstants.VIDEO_RECEIVE);
        // Needed because the context here may be the application context, and starting an activity
        // from outside an activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void changeWYSccAudioNewActicityToWindow(Context context) {
    }

    // 跳转极简获取页（type = receive）
    public static void gotoWYSccTransformReceiveActivity(Context context) {
        // Opens the transform screen with the receive status and false for its boolean argument.
        context.startActivity(WYVideoKtiTransformReceiveActivity
                .newIntent(context, WYVideoKitConstants.VIDEO_RECEIVE,false, null));
    }
    // 跳转极简获取页（type = receive_online）
    public static void gotoWYSccTransformReceiveOnlineActivity(Context context) {
        // Same screen, but with the online-by-receive status and true.
        context.startActivity(WYVideoKtiTransformReceiveActivity
                .newIntent(context,WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE, true,null));
    }
}

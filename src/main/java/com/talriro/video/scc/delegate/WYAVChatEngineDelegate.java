package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatType;

/**
 * 类介绍：音视频各触发时间
 */
public interface WYAVChatEngineDelegate {

    /**
     * 底层初始化失败回调
     * @param errorCode 错误码
     */
    void didInitializeFailed(int errorCode);

    /**
     * SDK返回回调视频(连接,通话中)
     */
    void chatIsConnecting();

    /**
     * 切换通话类型
     * @param type : 类型
     */
    void transformModel(WYAVChatType type);

    /**
     * 视频加会成功
     * @param uid:用户uid
     */
    void didChatConnected(int uid);

    /**
     * 视频加会失败
     * @param errorCode:错误码
     */
    void didChatConnectFailed(int errorCode);

    /**
     * 收到视频消息
     * @param message
     */
    void receiveVideoMessage(String message);

    /**
     * 接收到对方加入通话的回调
     * @param success 错误回调码
     * @param peerUid 对端id
     * @param deviceId 对端用户信息
     */
    void didUserJoined(int success, String peerUid, WYAVUserInfo deviceId);

    /**
     * 接受到对方离开房间的回调
     * @param success 错误码
     * @param peerUid 对端用户信息
     */
    void didUserLeft(final int success, final WYAVUserInfo peerUid);

    /**
     * 切换到单人模式回调
     */
    void didRoomFailover(int success);



    /**
     * 连接断开
     * @param reason: 连接断开的原因
     * @param errorMsg : 连接断开的错误信息
     */
    void chatDidEnd(WYAVChatEndReason reason, String errorMsg);

    /**
     * 通话结束回调
     */
    void chatWillEnd(WYAVChatSession session);

    /**
     * 用户拒绝邀请
     * @param userInfo
     * @param channelId 频道Id
     */
    void didUserRefusedInvitation(WYAVUserInfo userInfo, String channelId);
}

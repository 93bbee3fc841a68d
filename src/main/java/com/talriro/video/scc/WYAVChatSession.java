/*
 * Holds the state of one audio or video chat: session and routing ids, room and business tags,
 * status and timestamps, the users involved and the invitation lists. Besides plain accessors, the
 * derived views compare participantsList against localUser, remoteUser or sponsor, so those must
 * be set first. setChroVoiceTime marks the chronometer as started. destorySession resets the room,
 * business and invite state but leaves ids, users and timestamps in place.
 */
package com.talriro.video.scc;

import android.text.TextUtils;

import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatStatus;
import com.talriro.video.scc.entity.WYAVChatType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WYAVChatSession implements Serializable{

    private String sid;
    private String sendUid;//推送消息方的id
    /**
     * Kept as the raw string; getReseiveId parses it to a long on each call.
     */
    private String reseiveId; //接收消息方的id，不一定是当前登录用户,只有在推送信令的时候用
    private WYAVChatType chatType; //视频 语音
    private WYAVChatRoomType roomType;
    private long roomId;//appkey成功初始化后，scc server生成的房间id。
    /**
     * Business tags start empty rather than null; destorySession sets bizType and subBizType back
     * to empty but leaves bizId as it is.
     */
    private String bizType = "";
    private String bizId = "";
    private String subBizType = "";
    private WYAVChatStatus chatStatus; //当前聊天状态，主要是聊天界面用来做显示
    private long inviteReceiveTime; //接收到邀请的时间点
    private long connectedTime;//刚进入chatconnected时的时间戳
    private long endTime;//刚进入chatended或者超时时的时间戳
    /**
     * Stays ERRORDEFAULT until setEndReason is called, so a session that ends without an explicit
     * reason reports this value.
     */
    private WYAVChatEndReason endReason = WYAVChatEndReason.ERRORDEFAULT;
    private String endReasonMsg;
    /**
     * Written only through setChroVoiceTime and read through getChroVoiceTime; the accessor names
     * differ from the field name.
     */
    private long chronometerTime; //通话更行时间,当前通话时长的 毫秒段
    /**
     * Turns true on the first setChroVoiceTime call and back to false in destorySession; there is
     * no direct setter.
     */
    private boolean isStartChronometerTime = false;

    private WYAVUserInfo localUser;//本地用户信息,当登陆的时候如果角色为患者这里有就是患者 如果是系统 就是系统信息,如果角色是专家，有可能这里是专家或者系统信息，具体取决有没有其他专家登陆
    private WYAVUserInfo remoteUser;//远端用户信息
    private ArrayList<WYAVUserInfo> participantsList = new ArrayList<>(); //参与方列表，可能会包含AppServer的uid
    private WYAVServerConfig serverConfig;

    private WYAVUserInfo sponsor; //本次会话请求的发起方
    private WYAVUserInfo inviter;//本次会话集团邀请方
    /**
     * Unlike inviteUserList, this list starts null, so callers of getHalfwayInviteList must handle
     * null until setHalfwayInviteList runs.
     */
    private ArrayList<WYAVUserInfo> halfwayInviteList;//中途邀请人员名单
    private ArrayList<WYAVUserInfo> inviteUserList = new ArrayList<>();//本人主动邀请的参与者名单 除了邀请自己以外的其他专家
    /**
     * The setter replaces the map object itself, and destorySession does not clear it.
     */
    private HashMap<Integer,WYAVUserInfo> otherUidMap = new HashMap<>();//其他参与者名单，本人主动邀请的和别人邀请，用于确认加入通知，不包医院端 和zk。
    private String provider; //抄送消息 频道id
    private String roomKey; //抄送消息 加入频道token
    
    /**
     * destorySession sets this to true, and this class has no method that clears it.
     */
    private boolean isVideoDestory;
    /**
     * Written by setSelmeLixCreate and forced to false by destorySession.
     */
    private boolean isSelmeLixCreate;

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public WYAVChatStatus getChatStatus() {
        return chatStatus;
    }

    public WYAVChatType getChatType() {
        return chatType;
    }

    public long getChroVoiceTime() {
        return chronometerTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public WYAVChatEndReason getEndReason() {
        return endReason;
    }

    public String getEndReasonMsg() {
        return endReasonMsg;
    }

    public long getEndTime() {
        return endTime;
    }

    public ArrayList<WYAVUserInfo> getHalfwayInviteList() {
        return halfwayInviteList;
    }

    public long getInviteReceiveTime() {
        return inviteReceiveTime;
    }

    public ArrayList<WYAVUserInfo> getInviteUserList() {
        return inviteUserList;
    }

    public WYAVUserInfo getInviter() {
        return inviter;
    }

    public WYAVUserInfo getLocalUser() {
        return localUser;
    }

    public HashMap<Integer, WYAVUserInfo> getOtherUidMap() {
        return otherUidMap;
    }

    /**
     * Builds a fresh list of every participant whose uid differs from localUser.uid; the entries
     * are the same objects held in participantsList. localUser must be set first, since its uid is
     * read for each entry. An empty or null participantsList gives an empty list.
     */
    public ArrayList<WYAVUserInfo> getParticipantUserListWithoutSelf(){
        ArrayList<WYAVUserInfo> infoList = new ArrayList<>();
        if(participantsList!=null){
            for (WYAVUserInfo wyavUserInfo:participantsList) {
                // TextUtils.equals treats two null uids as equal, so a participant with a null uid
                // is dropped when localUser.uid is also null.
                if(!TextUtils.equals(wyavUserInfo.uid,localUser.uid)){
                    infoList.add(wyavUserInfo);
                }
            }
        }
        // The returned list is a second copy, so adding to or removing from it changes neither
        // infoList nor participantsList.
        return new ArrayList<>(infoList);
    }

    public ArrayList<WYAVUserInfo> getParticipantsList() {
        return participantsList;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Looks up the participantsList entry whose uid equals remoteUser.uid and returns clone() of
     * it, stopping at the first match. When participantsList or remoteUser is null, or no uid
     * matches, clone() is called on a newly constructed WYAVUserInfo instead.
     */
    public WYAVUserInfo getRemoteParticipantUser(){
        WYAVUserInfo remoteParticipantUser = new WYAVUserInfo();
        if(participantsList!=null && remoteUser!=null){
            Iterator<WYAVUserInfo> iterator = participantsList.iterator();
            while (iterator.hasNext()) {
                WYAVUserInfo wyavUserInfo = iterator.next();
                if(TextUtils.equals(wyavUserInfo.uid,remoteUser.uid)){
                    remoteParticipantUser = wyavUserInfo;
                    break;
                }
            }
        }
        return remoteParticipantUser.clone();
    }

    public WYAVUserInfo getRemoteUser() {
        return remoteUser;
    }

    /**
     * Converts reseiveId to a long. A null, empty or non-numeric value such as "abc" yields 0, as
     * does a number beyond the long range.
     */
    public long getReseiveId() {
        try{
            return Long.parseLong(reseiveId);
        }catch (Exception e){
            return 0l;
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public WYAVChatRoomType getRoomType() {
        return roomType;
    }

    public String getSendUid() {
        return sendUid;
    }

    public WYAVServerConfig getServerConfig() {
        return serverConfig;
    }

    public String getSid() {
        return sid;
    }

    
    public WYAVUserInfo getSponsor() {
        return sponsor;
    }

    public String getSubBizType() {
        return subBizType;
    }

    /**
     * True when the local user is the sponsor, comparing the uids with String.equals. Both
     * localUser and sponsor must be set and localUser.uid must be non-null, otherwise the call
     * throws NullPointerException.
     */
    public boolean isLaunch() {
        if(localUser.uid.equals(sponsor.uid)){
            return true;
        }else {
            return false;
        }
    }

    public boolean isSelmeLixCreate() {
        return isSelmeLixCreate;
    }

    public boolean isStartChronometerTime() {
        return isStartChronometerTime;
    }

    public boolean isVideoDestory() {
        return isVideoDestory;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setChatStatus(WYAVChatStatus chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setChatType(WYAVChatType chatType) {
        this.chatType = chatType;
    }

    /**
     * Stores the elapsed call time and marks the chronometer as started; later calls only
     * overwrite the value.
     */
    public void setChroVoiceTime(long chroVoiceTime) {
        this.chronometerTime = chroVoiceTime;
        isStartChronometerTime = true;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setEndReason(WYAVChatEndReason endReason) {
        this.endReason = endReason;
    }

    public void setEndReasonMsg(String endReasonMsg) {
        this.endReasonMsg = endReasonMsg;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHalfwayInviteList(ArrayList<WYAVUserInfo> halfwayInviteList) {
        this.halfwayInviteList = halfwayInviteList;
    }

    public void setInviteReceiveTime(long inviteReceiveTime) {
        this.inviteReceiveTime = inviteReceiveTime;
    }

    /**
     * Accepts null; destorySession checks for null before clearing.
     */
    public void setInviteUserList(ArrayList<WYAVUserInfo> inviteUserList) {
        this.inviteUserList = inviteUserList;
    }

    public void setInviter(WYAVUserInfo inviter) {
        this.inviter = inviter;
    }

    public void setLocalUser(WYAVUserInfo localUser) {
        this.localUser = localUser;
    }

    public void setOtherUidMap(HashMap<Integer, WYAVUserInfo> otherUidMap) {
        this.otherUidMap = otherUidMap;
    }

    public void setParticipantsList(ArrayList<WYAVUserInfo> participantsList) {
        this.participantsList = participantsList;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRemoteUser(WYAVUserInfo remoteUser) {
        this.remoteUser = remoteUser;
    }

    public void setReseiveId(String reseiveId) {
        this.reseiveId = reseiveId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public void setRoomType(WYAVChatRoomType roomType) {
        this.roomType = roomType;
    }
    
    public void setSelmeLixCreate(boolean selmeLixCreate) {
        isSelmeLixCreate = selmeLixCreate;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setServerConfig(WYAVServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSponsor(WYAVUserInfo sponsor) {
        this.sponsor = sponsor;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }
    
    /**
     * Marks the video destroyed and clears the SelmeLix and chronometer flags. It also empties
     * inviteUserList, zeroes roomId and blanks bizType and subBizType. sid, bizId, the users,
     * participants, timestamps, chronometerTime, otherUidMap and status keep their values.
     */
    public void destorySession() {
        isVideoDestory = true;
        isSelmeLixCreate = false;
        if(inviteUserList!=null){
            // Clears in place, so a list previously returned by getInviteUserList or passed to
            // setInviteUserList is emptied as well.
            inviteUserList.clear();
        }
        isStartChronometerTime = false;
        roomId = 0;
        bizType = "";
        subBizType = "";
    }
    
    /**
     * Concatenates every field, expanding the user objects, lists, map and server config through
     * their own toString.
     */
    @Override
    public String toString() {
        return "WYAVChatSession{" +
                "sid='" + sid +
                ", sendUid='" + sendUid +
                ", reseiveId='" + reseiveId +
                ", chatType=" + chatType +
                ", roomType=" + roomType +
                ", roomId=" + roomId +
                ", bizId='" + bizId +
                ", bizType='" + bizType +
                ", subBizType='" + subBizType +
                ", chatStatus=" + chatStatus +
                ", inviteReceiveTime=" + inviteReceiveTime +
                ", connectedTime=" + connectedTime +
                ", endTime=" + endTime +
                ", endReason=" + endReason +
                ", endReasonMsg='" + endReasonMsg +
                ", localUser=" + localUser +
                ", remoteUser=" + remoteUser +
                ", sponsor=" + sponsor +
                ", inviter=" + inviter +
                ", halfwayInviteList=" + halfwayInviteList +
                ", inviteUserList=" + inviteUserList +
                ", otherUidMap=" + otherUidMap +
                ", provider='" + provider +
                ", roomKey='" + roomKey +
                ", chronometerTime=" + chronometerTime +
                ", isStartChronometerTime=" + isStartChronometerTime +
                ", participantsList=" + participantsList +
                ", serverConfig=" + serverConfig +   
                ", isVideoDestory=" + isVideoDestory +
                ", isSelmeLixCreate=" + isSelmeLixCreate +
                '}';
    }
}

/*
 * Keeps the latest VideoStatus for two slots, Scc and Tb, in a singleton and answers busy
 * questions from them. The setters ignore null, so once a status is set it is never cleared.
 * Queries treat a slot that was never set as not busy.
 */
package com.talriro.video.base.tool;

import com.talriro.video.base.jupiter.VideoStatus;

public class WYAVStatusManager {

    private VideoStatus mSccVideoStatus = null;
    private VideoStatus mTbVideoStatus = null;

    public static WYAVStatusManager getInstance() {
        return WYAVStatusManager.WYAVChatHolder.instance;
    }

    private static class WYAVChatHolder {
        private static WYAVStatusManager instance = new WYAVStatusManager();
    }

    public void addSccVideoStatus(VideoStatus videoStatus){
        //音视频是否忙状态
        synchronized(this){
            if(videoStatus != null){
                this.mSccVideoStatus = videoStatus;
            }
        }
    }

    public void addTbVideoStatus(VideoStatus videoStatus){
        //音视频是否忙状态
        synchronized(this){
            if(videoStatus != null){
                this.mTbVideoStatus = videoStatus;
            }
        }
    }


    public boolean isSccVideoBusy(){
        if(mSccVideoStatus == null){
            return false;
        }
        return mSccVideoStatus.getVideoStatus();
    }

    public boolean isSccVoiceBusy(){
        if(mSccVideoStatus == null){
            return false;
        }
        return mSccVideoStatus.getVoiceStatus();
    }

    public boolean isTbVideoBusy(){
        if(mTbVideoStatus == null){
            return false;
        }
        return mTbVideoStatus.getVideoStatus();
    }

    public boolean isTbVoiceBusy(){
        if(mTbVideoStatus == null){
            return false;
        }
        return mTbVideoStatus.getVoiceStatus();
    }

    /**
     * Only the Scc status is asked about the given user id; the Tb status plays no part.
     */
    public boolean isVideoBusy(String roleUserid){
        if(mSccVideoStatus == null){
            return false;
        }
        return mSccVideoStatus.isVideoBusy(roleUserid);
    }

    /**
     * Free only when none of the four flags is set; for example, Tb voice busy on its own makes
     * this false.
     */
    public boolean isFree(){
        return !isTbVideoBusy() && !isTbVoiceBusy() && !isSccVideoBusy() && !isSccVoiceBusy();
    }

    /**
     * Depends only on the per-user Scc check, so it can be true while isFree is false.
     */
    public boolean isFreeNew(String roleUserid){
        return !isVideoBusy(roleUserid);
    }
}

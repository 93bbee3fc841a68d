/*
 * Carries the room, device model and user that identify an event. The manager calls
 * eventTag.toString() on whatever tag it receives, so passing this object as the tag makes
 * toString's output the logged tag.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import android.text.TextUtils;

/**
 *@description：jupiter事件EventTag的DO
 *目前主要是房间ID（roomId），用户userId，设备型号model构成
 */

public class JupiterEventTagDO{
    public long roomId;//房间号
    public String model;
    public String userId;

    /**
     * A null roomId leaves the field at its default of 0, so room 0 is logged.
     */
    public JupiterEventTagDO(Long roomId, String model, String userId) {
        if(roomId != null){
            this.roomId = roomId;
        }
        this.model = model;
        this.userId = userId;

    }

    @Override
    public String toString() {
        // Empty or null model and userId are left out, e.g. roomId 12, model "", userId "u1" gives
        // "roomId=12,userId=u1"; roomId always appears.
        StringBuffer buf = new StringBuffer();
        buf.append("roomId=");
        buf.append(this.roomId);
        buf.append(",");
        if (!TextUtils.isEmpty(this.model)) {
            buf.append("model=");
            buf.append(this.model);
            buf.append(",");
        }
        if (!TextUtils.isEmpty(this.userId)) {
            buf.append("userId=");
            buf.append(this.userId);
        }
        return buf.toString();
    }
}

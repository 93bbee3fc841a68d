/*
 * Plain holder of one call participant's uid, nickname and photo.
 */
package com.talriro.video.base.entity;

public class CallMemberDO {
    /** 用户uid */
    public String uid;
    /** 用户昵称 */
    public String name;
    /** 用户头像 */
    public String photo;
}

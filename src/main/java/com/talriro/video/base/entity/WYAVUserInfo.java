/*
 * Describes one call member and its live audio and video state. Only uid, name, photo and role
 * pass through JSON. The audio and video flags, status and tbUid are set in memory; toString and
 * clone include them, but toJSON drops them.
 */
package com.talriro.video.base.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WYAVUserInfo implements Serializable {

    // 成员uid
    public String uid;
    // 成员名字
    public String name;
    // 成员图像地址
    public String photo;
    // 成员角色
    public String role;
    // 声音是否开启
    public boolean isAudioStart;
    //网易用户的状态
    public WYAVUserStatus status;

    public int tbUid;

    //视频是否打开
    public boolean isVideoStart;

    /**
     * Missing keys become empty strings through optString. Fields that are not parsed keep their
     * current values, so parsing into a reused object leaves the old flags and status in place.
     */
    public WYAVUserInfo parseFromJSON(JSONObject jsonObject) {
        this.uid = jsonObject.optString("uid");
        this.name = jsonObject.optString("name");
        this.photo = jsonObject.optString("photo");
        this.role = jsonObject.optString("role");
        return this;
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", this.uid);
            object.put("name", this.name);
            object.put("photo", this.photo);
            object.put("role", this.role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString(){
        // Pairs are joined with no separators, e.g. a uid of 7 and a name of Ann give
        // "uid:7name:Ann...".
        return "uid:"+uid+"name:"+name+"photo:"+photo+"role:"+role+"isAudioStart:"+isAudioStart+"tbUid:"+tbUid+"isVideoStart:"+isVideoStart;

    }

    /**
     * Two users are equal when their uids match, and TextUtils.equals treats two null uids as
     * equal; all other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof WYAVUserInfo){
            return TextUtils.equals(this.uid,((WYAVUserInfo) o).uid);
        }
        return false;
    }

    @Override
    public WYAVUserInfo clone() {
        WYAVUserInfo user = new WYAVUserInfo();
        user.uid = this.uid;
        user.name = this.name;
        user.photo = this.photo;
        user.role = this.role;
        user.isAudioStart = this.isAudioStart;
        user.tbUid = this.tbUid;
        // status is an enum constant, so sharing the reference works the same as copying it.
        user.status = this.status;
        user.isVideoStart = this.isVideoStart;
        return user;
    }

}

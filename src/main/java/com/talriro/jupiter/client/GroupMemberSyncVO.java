/*
 * Holds one group member's sync record. parse fills it from a JSONObject and toJsonObj writes it
 * back. Both use the same nine keys; customFields is set only through its setter and never passes
 * through this JSON.
 */
package com.talriro.jupiter.client;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberSyncVO {

    /**
     * Boxed fields stay null until parse or a setter runs. toJsonObj then omits them, since
     * putting a null value into a JSONObject removes the key.
     */
    private Long gid	;          //群id
    private long uid;				//用户id
    private String nickName	;     //昵称
    private Integer affiliation	;  //成员状态
    private Integer receState	; //接收状态
    private Integer sort	;
    private Integer isDeleted	; //删除标志
    private Long syncKey	;  //版本号
    private String userNickName;//用户昵称
    private JsonObject customFields;//自定义字段key-value形式表示


    public Integer getAffiliation() {
        return affiliation;
    }

    public JsonObject getCustomFields() {
        return customFields;
    }

    public Long getGid() {
        return gid;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getReceState() {
        return receState;
    }

    public Integer getSort() {
        return sort;
    }

    public Long getSyncKey() {
        return syncKey;
    }

    public long getUid() {
        return uid;
    }

    public String getUserNickName() {
        return userNickName;
    }

    /**
     * Missing keys do not throw: optLong and optInt give 0 and optString gives an empty string, so
     * no parsed field is null afterwards. Returns this so it can be chained after construction.
     */
    public GroupMemberSyncVO parse(JSONObject obj){
        this.gid = obj.optLong("gid");
        this.uid = obj.optLong("uid");
        this.nickName = obj.optString("nickName");
        this.affiliation = obj.optInt("affiliation");
        this.receState = obj.optInt("receState");
        this.sort = obj.optInt("sort");
        this.isDeleted = obj.optInt("isDeleted");
        this.syncKey = obj.optLong("syncKey");
        this.userNickName = obj.optString("userNickName");
        return this;
    }

    public void setAffiliation(Integer affiliation) {
        this.affiliation = affiliation;
    }

    public void setCustomFields(JsonObject customFields) {
        this.customFields = customFields;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceState(Integer receState) {
        this.receState = receState;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSyncKey(Long syncKey) {
        this.syncKey = syncKey;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * A JSONException is only logged, and the object is returned with whatever keys were put
     * before it.
     */
    public JSONObject toJsonObj(){
        JSONObject object = new JSONObject();
        try {
            object.put("gid",gid);
            object.put("uid",uid);
            object.put("nickName",nickName);
            object.put("affiliation",affiliation);
            object.put("receState",receState);
            object.put("sort",sort);
            object.put("isDeleted",isDeleted);
            object.put("syncKey",syncKey);
            object.put("userNickName",userNickName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}

/*
 * Comment record read with opt getters, so absent keys fall back to defaults (0 for
 * treatmentEffect) instead of throwing; parseJson returns this for chaining.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

/**
 * 评论
 */
public class CommentEntity {
    public String date;
    public String content;
    public String nickName;
    public int treatmentEffect;
    public CommentEntity(){}
    public CommentEntity parseJson(JSONObject jsonObject){
        this.date = jsonObject.optString("date");
        this.content = jsonObject.optString("content");
        this.nickName = jsonObject.optString("nickName");
        this.treatmentEffect = jsonObject.optInt("treatmentEffect");
        return this;
    }
}

/*
 * Fills comments from the "data" array, one CommentEntity per object, in array order. A missing
 * "data" leaves the list empty, so callers get an empty list rather than null.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A doctor's patient comments: "data" is the list of comments.
 */
public class ExpertCommentListEntity {
    public List<CommentEntity> comments = new ArrayList<>();

    public ExpertCommentListEntity parseJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                comments.add(new CommentEntity().parseJson(jsonArray.getJSONObject(i)));
            }
        }
        return this;
    }
}

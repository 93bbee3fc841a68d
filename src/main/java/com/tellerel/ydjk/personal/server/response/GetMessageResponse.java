/*
 * Turns one page of a message list reply into pagination values and a list of MessageEntity
 * objects, each built by MessageEntity.parseJson from one element of data.resultData.
 */
package com.tellerel.ydjk.personal.server.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMessageResponse {

    public boolean nextPage;
    public int totalCount;
    public List<MessageEntity> messageEntityList = new ArrayList<>();

    /**
     * jsonObject must not be null, since it is used before any check; a missing data or pagination
     * object leaves the defaults false and 0 in place.
     */
    public GetMessageResponse parseJson(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            JSONObject paginationObject = dataObject.optJSONObject("pagination");
            if (paginationObject != null) {
                this.nextPage = paginationObject.optBoolean("nextPage");
                this.totalCount = paginationObject.optInt("totalCount");
            }

            JSONArray array = dataObject.optJSONArray("resultData");
            // Entities are appended and the list is never cleared, so two parseJson calls on one
            // instance with three results each leave six entries.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MessageEntity entity = new MessageEntity().parseJson(array.optJSONObject(i));
                    messageEntityList.add(entity);
                }
            }
        }
        return this;
    }

}

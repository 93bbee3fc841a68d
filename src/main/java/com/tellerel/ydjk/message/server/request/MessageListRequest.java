/*
 * Requests a page of messages for the current user. Two constructors choose the filter, one by
 * read status and the other by business type. body() adds whichever filter is set, alongside page
 * number, page size, user id and App source, and GetMessageResponse parses the reply.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorlerio.basesdk.base.user.UserInfoManager;

/**
 * 描述：未读消息列表
 */
public class MessageListRequest extends AbstractServerRequest<GetMessageResponse> {


    private int pageNum;
    private int pageSize;
    private String businessType;
    /**
     * -1 means no read-status filter; only the first constructor changes it, so the business-type
     * constructor never sends one.
     */
    private int readStatus = -1;


    /**
     * Argument order here is (readStatus, pageNum, pageSize), unlike the other constructor. For
     * example, (0, 1, 20) sends readStatue 0, pageNum 1 and pageSize 20, and leaves businessType
     * null.
     */
    public MessageListRequest(int readStatus, int pageNum, int pageSize) {
        this.readStatus = readStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public MessageListRequest(int pageNum, int pageSize, String businessType) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.businessType = businessType;

    }


    @Override
    protected GetMessageResponse result(JSONObject jsonBody) throws Exception {
        return new GetMessageResponse().parseJson(jsonBody);
    }

    /**
     * 获取请求数据json body
     */
    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        // The single business type is wrapped in a JSON array because it is sent as a list under
        // businessTypeIn.
        JSONArray businessType = new JSONArray();
        businessType.put(this.businessType);

        if (readStatus != -1) {
            // The key sent is readStatue, spelled differently from the field, so renaming it
            // changes the request.
            body.put("readStatue", readStatus);

        }

        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        body.put("userId", UserInfoManager.getInstance().getUserInfo().userId);
        body.put("source", "App");
        if (businessType.length() > 0) {
            body.put("businessTypeIn", businessType);

        }
        return body.toString();
    }




    @Override
    protected String url() {
        return ApiPaths.messageListPath();
    }
}

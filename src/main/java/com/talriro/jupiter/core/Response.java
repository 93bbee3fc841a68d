/*
 * Holds one message as msgId, msgType and a data string, filled either by the constructor or by
 * reading those three keys from a JSON object. parse fills the existing instance while Builder
 * makes a new one; both swallow errors and still return an object.
 */
package com.talriro.jupiter.core;

import org.json.JSONException;
import org.json.JSONObject;

// 消息实体 - 底层取数据后封装实体 - 内部结构 {msgId:11,msgType:1,data:""}
public class Response {
    private String data;
    private int msgType;
    private int msgId;

    public Response() {
    }

    public Response(int msgId, int msgType, String data) {
        this.data = data;
        this.msgType = msgType;
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Keys are read in the order data, msgId, msgType, so a failure partway leaves earlier fields
     * updated and later ones unchanged; for example, JSON with data but no msgId changes only
     * data.
     */
    public Response parse(String data) {
        try {
            JSONObject jsonResult = new JSONObject(data);
            this.data = jsonResult.getString("data");
            this.msgId = jsonResult.getInt("msgId");
            this.msgType = jsonResult.getInt("msgType");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public static class Builder {
        private String json;

        public Builder(String json) {
            this.json = json;
        }

        /**
         * On any failure the fields not yet read keep their defaults: null data, id 0, type 0.
         */
        public Response build() {
            Response response = new Response();
            try {
                JSONObject jsonResult = new JSONObject(this.json);
                response.setData(jsonResult.getString("data"));
                response.setMsgId(jsonResult.getInt("msgId"));
                response.setMsgType(jsonResult.getInt("msgType"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}

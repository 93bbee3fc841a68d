/*
 * Request for uploading a network-diagnosis log file: the constructor captures six values and
 * body() serialises them into a flat JSON object string.
 */
package com.talriro.jupiter.netdiagnose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 上传网络检测日志文件的请求对象类
 */
public class UploadNetDiagnoseFileRequest {

    private String userId;
    private String appId;
    private int logType;
    private String logTimeStamp;
    private String fileName;
    private String file;

    public UploadNetDiagnoseFileRequest(String userId, String appId, int logType, String logTimeStamp, String fileName, String file) {
        this.userId = userId;
        this.appId = appId;
        this.logType = logType;
        this.logTimeStamp = logTimeStamp;
        this.fileName = fileName;
        this.file = file;
    }

    /**
     * 进行json串的封装
     * @return json 字符串
     */
    public String body() throws JSONException{
        // With Android's JSONObject, putting a null value removes the key, so null fields are
        // absent from the output.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("appId", appId);
        // logType is sent as a JSON string, not a number, so 2 becomes "2".
        jsonObject.put("logType", logType + "");
        jsonObject.put("logTimeStamp", logTimeStamp);
        jsonObject.put("fileName", fileName);
        jsonObject.put("file", file);
        return jsonObject.toString();
    }
}

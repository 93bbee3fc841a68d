/*
 * Sends monitoring reports over HTTP through the OkHttpUtil wrapper. httpSyncRequest performs a
 * blocking GET or JSON POST with headers supplied by the caller, and returns the raw response text
 * or "-1" on failure. uploadUserLogFile reads a log file from disk and wraps it, Base64-encoded,
 * in a JSON body with the report's metadata. It posts that body asynchronously and deletes the
 * file once a response arrives, so a failed upload leaves the file in place for a later attempt.
 */
package com.talriro.jupiter.report;

import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.builder.GetBuilder;
import com.talriro.jupiter.http.builder.PostStringBuilder;
import com.talriro.jupiter.http.callback.StringCallback;
import com.talriro.jupiter.utils.Base64Utils;
import com.talriro.jupiter.utils.FileUtils;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    private static final String TAG = "ReportUtils";

    /**
     * 监控web API上报的http sync 请求
     */
    public static String httpSyncRequest(int method, String url, String headerCtxStr, String params, int timeOutSeconds) {
        // A method of 1 selects GET and ignores params; any other value sends a POST with params
        // as the JSON body. The response body is returned whatever the HTTP status, and any thrown
        // exception, including unparsable header JSON, becomes "-1".
        String result;
        if (method == 1) {
            try {
                GetBuilder getBuilder = OkHttpUtil.get().url(url);
                // headerCtxStr is a JSON object whose entries become request headers, e.g.
                // {"token":"t1","v":3} adds token: t1 and v: 3, since optString renders non-string
                // values as text.
                if (!TextUtils.isEmpty(headerCtxStr)) {
                    JSONObject jsonObject = new JSONObject(headerCtxStr);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsonObject.optString(key);
                        getBuilder.addHeader(key, value);
                    }
                }
                Response getResponse = getBuilder.build().execute();
                result = getResponse.body().string();
                Log.d(TAG, "sendHttpReq httpSyncRequest get>>> " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "-1";
            }
        } else {
            PostStringBuilder postStr = OkHttpUtil.postString().url(url).content(params)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Content-Type", "application/json");
            try {
                if (!TextUtils.isEmpty(headerCtxStr)) {
                    JSONObject jsonObject = new JSONObject(headerCtxStr);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsonObject.optString(key);
                        postStr.addHeader(key, value);
                    }
                }
                Response postResponse = postStr.build().execute();
                result = postResponse.body().string();
                Log.d(TAG, "sendHttpReq httpSyncRequest post>>> " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "-1";
            }
        }
    }

    /**
     * 上传用户日志
     */
    public static void uploadUserLogFile(final UserLogMonitorReport monitorReport) {
        // Both guards return silently, without any callback, when there is no path or the path no
        // longer exists on disk.
        if (TextUtils.isEmpty(monitorReport.filePath)) return;
        if (!FileUtils.isFileExist(monitorReport.filePath)) return;
        // A non-empty requestBaseUrl replaces the whole URL rather than prefixing the upload path,
        // so it must already be the full endpoint.
        String requestUrl = WDService.mConfigInner.reportServer + ReportUrlConstants.UPLOAD_USER_LOG_FILE;
        if (!TextUtils.isEmpty(monitorReport.requestBaseUrl)) {
            requestUrl = monitorReport.requestBaseUrl;
        }
        Log.d(TAG, "uploadUserLogFile requestUrl  >>>  " + requestUrl);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportKey", monitorReport.reportKey);
            jsonObject.put("userKey", monitorReport.userKey);
            jsonObject.put("appId", monitorReport.appId);
            jsonObject.put("name", monitorReport.name);
            jsonObject.put("type", monitorReport.type);
            jsonObject.put("logTime", monitorReport.logTime);
            // The file is read and Base64-encoded here, on the calling thread, before the request
            // is queued.
            jsonObject.put("content", Base64Utils.encodeBase64File(monitorReport.filePath));
            jsonObject.put("deviceId", monitorReport.deviceId);
        } catch (JSONException e) {
            // A JSONException only stops filling the object; any keys already put are still sent.
            e.printStackTrace();
        }
        // Asynchronous; the method returns before the upload completes.
        OkHttpUtil.postString().url(requestUrl).content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-Type", "application/json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("sendLog", "uploadUserLogFile  onError >>>" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("sendLog", "uploadUserLogFile  onSuccess");
                // This is the only place the file is removed; the response text itself is not
                // inspected.
                FileUtils.delFile(monitorReport.filePath);
            }
        });
    }
}

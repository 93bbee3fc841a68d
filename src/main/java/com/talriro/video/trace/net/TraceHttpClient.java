/*
 * Stores trace records locally and uploads batches of them to the trace collect endpoint.
 * uploadTrace validates a record and queues it for insert through TraceGreenDaoUtils, and can also
 * broadcast for an immediate upload. uploadTraceList serialises a batch to JSON, takes signed
 * headers from the shared HTTP option, gzips the body and posts it asynchronously. A successful
 * response deletes the uploaded rows, and a flag of 2 also sets TraceMonitor.canReport to false.
 */
package com.talriro.video.trace.net;

import android.text.TextUtils;
import android.util.Log;

import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;
import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.TraceMonitor;
import com.talriro.video.trace.greendao.TraceGreenDaoUtils;
import com.talriro.video.trace.utils.TraceUitls;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 只负责上传
 */

public class TraceHttpClient {

    private static final String TAG = "TraceHttpClient";

    private static TraceHttpClient trace;

    /**
     * Returns the shared instance, creating it lazily under a class lock.
     */
    public static TraceHttpClient getInstance() {

        if (null == trace) {

            synchronized (TraceHttpClient.class) {

                if (null == trace) {
                    trace = new TraceHttpClient();
                }
            }
        }


        return trace;
    }


    /**
     * Posts the given bytes with a JSON content type; the caller sets Content-Encoding in the
     * headers it passes.
     */
    public Request build(String url, byte[] data, Headers headers) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Request request = new Request.Builder()
                .headers(headers)
                .url(url)
                .post(body)
                .build();
        return request;
    }

    public void uploadTrace(final TraceEntity traceEntity) {
        // The record is only stored here; sending happens later through uploadTraceList.
        TraceUitls.checkTraceEntity(traceEntity);
        TraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(traceEntity);

    }


    /**
     * 上传数据
     *
     * @param entityList
     */
    public void uploadTraceList(final List<TraceEntity> entityList) {
        Log.i(TAG, " uploadTraceList data upload start ");

        // Returns early when there is no HTTP client, no config or no records; nothing is deleted
        // in these cases, so the rows stay for a later attempt.
        if (null == TraceMonitor.getOkHttpClient()) {
            Log.d(TAG, "uploadTraceList null == okHttpClient ");
            return;
        }

        if (null == TraceMonitor.getTraceConfig()) {

            Log.i(TAG, " uploadTraceList traceConfig null ");
            return;
        }


        if (null == entityList || entityList.isEmpty()) {

            Log.i(TAG, " uploadTraceList entityList is empty ");
            return;
        }

        Log.d(TAG, "uploadTraceList entityList size " + entityList.size());
        //数据
        String body = TraceUitls.traceEntityListToJson(entityList).toString();
        Log.d(TAG, "uploadTraceList body " + body);
        //路径
        String host = !TextUtils.isEmpty(TraceMonitor.getTraceConfig().server) ? TraceMonitor.getTraceConfig().server
                : TraceMonitor.getTraceConfig().debug ? "http://test-gateway.example" : "https://api-gateway.example";
        // A non-empty configured server wins; otherwise debug picks the test or the production
        // gateway, and this fixed path is appended.
        String path = "/modulelog/biz/trace/collect.json";
        String url = host + path;
        Log.d(TAG, "uploadTraceList url " + url);
        if (null == TraceMonitor.getOkHttpClient()) {
            Log.d(TAG, "uploadTraceList null == okHttpClient ");
            return;
        }
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // The full URL is what the option signs, and its content-md5 is taken over the
        // uncompressed JSON body.
        Headers headers = OkHttpServerClientImpl.getInstance().getmOption().headers(body, url);

        // Content-Encoding is set after signing, so it is not part of the signature.
        Headers newHeads = headers.newBuilder()
                .set("Content-Encoding", "gzip")
                .build();
        byte[] data = TraceUitls.compress(body, "UTF-8"); //压缩

        Request request = build(url, data, newHeads);
        //创建call对象并异步执行请求

        TraceMonitor.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //打印错误信息
                Log.e(TAG, "uploadTraceList onFailure " + e.getMessage());


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read before the status is checked. A failed request or a non-success
                // status only logs, so the records stay stored.
                String content = response.body().string();
                Log.e(TAG, "uploadTraceList onResponse " + response.code() + " content " + content);

                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // A missing code or flag defaults to 0, so an empty JSON object counts as
                        // success; content that is not JSON throws, lands in the catch, and
                        // deletes nothing.
                        final int code = jsonObject.optInt("code", 0);
                        int flag = jsonObject.optInt("flag", 0);
                        int batchSize = jsonObject.optInt("batchSize", 100);
                        int interval = jsonObject.optInt("interval", 180);
                        // Code 0 with flag 0 deletes the batch. Code 0 with flag 2 deletes it and
                        // turns reporting off, and any other combination keeps the rows.
                        if (code == 0 && flag == 0) {
                            //异步删除已上传的数据
                            TraceGreenDaoUtils.getGreenDaoUtils().deleteUpload(entityList);
                        } else if (code == 0 && flag == 2) {
                            //当 flag 等于 2 ，后续不进行日志收集以及上报。
                            TraceGreenDaoUtils.getGreenDaoUtils().deleteUpload(entityList);
                            TraceMonitor.canReport = false;
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }
            }
        });


    }

    /**
     * With isNow true, after the insert is queued, this broadcasts so the upload runs without
     * waiting for its usual turn.
     */
    public void uploadTrace(final TraceEntity traceEntity, boolean isNow) {
        uploadTrace(traceEntity);
        if (isNow) {
            //通知 线程执行 数据库操作
            TraceMonitor.sendUploadBroadcast();
        }
    }


}

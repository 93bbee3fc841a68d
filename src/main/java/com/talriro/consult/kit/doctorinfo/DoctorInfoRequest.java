/*
 * Fetches doctor details in two chained POST calls. getDoctorInfo posts the order key or session
 * id to the connect path and parses the doctor from the reply. getDoctorInfo2 then posts that
 * doctorId to the expert path and adds the feature before calling onSuccess with the same object.
 * Both calls share the OkHttp client and headers from its options, and their callbacks run
 * asynchronously. Early exits for a missing client, an empty id or an empty body only log, so the
 * listener gets no callback in those cases.
 */
package com.talriro.consult.kit.doctorinfo;

import android.text.TextUtils;
import android.util.Log;

import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;
import com.talriro.consult.kit.WYVideoKit;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DoctorInfoRequest {


    /**
     * Only bizType "consult" sends the id as orderKey; any other value sends it as sessionId. For
     * example ("A1", "consult") gives {"encryption":"0","orderKey":"A1"}. An empty string on
     * failure makes the caller stop.
     */
    private String getRequestBody(String bizId,String bizType) {
        //encryption 传0
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("encryption", "0");
            if ("consult".equals(bizType)) {
                jsonBody.put("orderKey", bizId);
            } else {
                jsonBody.put("sessionId", bizId);
            }
        } catch (Exception e) {
            return "";
        }

        return jsonBody.toString();
    }

    /**
     * Builds {"doctorId": id} for the second call; an empty result makes getDoctorInfo2 stop.
     */
    private String getRequestBody2(String doctorId) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("doctorId", doctorId);
        } catch (Exception e) {
            return "";
        }

        return jsonBody.toString();
    }

    /**
     * The declared utf-8 charset matches the UTF_8 bytes both callers pass as content.
     */
    public Request build(String url, byte[] content, Headers headers) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , content
        );
        return new Request.Builder().headers(headers).url(url).post(body).build();

    }

    /**
     * The host of both requests: an empty domainServer falls back to the default gateway host.
     */
    private static String server() {
        return TextUtils.isEmpty(WYVideoKit.domainServer) ? "https://api-gateway.example" : WYVideoKit.domainServer;
    }

    public void getDoctorInfo(String bizId, String bizType,InfoListener listener) {

        Log.d(DoctorInfoManager.TAG, " getDoctorInfo start ");
        OkHttpClient okHttpClient = OkHttpServerClientImpl.getInstance().getmClient();

        if (null == okHttpClient) {
            Log.e(DoctorInfoManager.TAG, "getDoctorInfo null == okHttpClient ");
            return;
        }
        // An empty bizId stops here, before any body or request is built.
        if (TextUtils.isEmpty(bizId)) {
            Log.e(DoctorInfoManager.TAG, "  bizId is empty ");
            return;
        }
        String body = getRequestBody(bizId,bizType);
        if (TextUtils.isEmpty(body)) {
            Log.e(DoctorInfoManager.TAG, "getDoctorInfo body is empty");
            return;
        }
        Log.d(DoctorInfoManager.TAG, "getDoctorInfo body " + body);

        // The host from server() is joined to the connect path, for example the default host plus
        // "/moduleim/dpchat/connect.json".
        String url = server() + DoctorInfoManager.DOCTOR_INFO_URL;
        Log.d(DoctorInfoManager.TAG, "getDoctorInfo url " + url);
        // Headers are computed from the exact body and url being sent, so neither may change after
        // this point.
        Headers headers =
                OkHttpServerClientImpl.getInstance().getmOption().headers(body,url)
                        .newBuilder()
                        .build();
        Call call = okHttpClient.newCall(build(url, body.getBytes(StandardCharsets.UTF_8), headers));
        // The request runs asynchronously, and the listener is called from OkHttp's callback
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(DoctorInfoManager.TAG, "getDoctorInfo onFailure " + e.getMessage());
                if (null != listener) {
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so its string is kept for both logging
                // and parsing.
                String responseString = response.body().string();
                Log.d(DoctorInfoManager.TAG,"getDoctorInfo onResponse " + response.code() + " content "+responseString);
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJsonObj = new JSONObject(responseString);
                        // code and flag default to 0 when absent, so a reply without them counts
                        // as success; either being nonzero fails with the reply's message.
                        int code = responseJsonObj.optInt("code", 0);
                        int flag = responseJsonObj.optInt("flag", 0);
                        if (0 != code || 0 != flag) {

                            listener.onFail(responseJsonObj.optString("message"));


                            return;
                        }

                        // When the reply has no "doctor", parseJson returns null, and
                        // getDoctorInfo2 then logs and returns without calling the listener.
                        DoctorInfo doctorInfo = new DoctorInfo().parseJson(responseJsonObj);
                        getDoctorInfo2(doctorInfo,listener);


                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (null != listener) {
                            listener.onFail(e.getMessage());
                        }
                    }
                } else if (null != listener) {
                    listener.onFail("HTTP " + response.code());
                }
            }
        });
    }

    /**
     * Completes the lookup begun by getDoctorInfo and adds its result to the DoctorInfo that call
     * parsed.
     */
    public void getDoctorInfo2(DoctorInfo doctorInfo,InfoListener listener) {

        Log.d(DoctorInfoManager.TAG, " getDoctorInfo2 start ");
        OkHttpClient okHttpClient = OkHttpServerClientImpl.getInstance().getmClient();

        if (null == okHttpClient) {
            Log.e(DoctorInfoManager.TAG, "getDoctorInfo2 null == okHttpClient ");
            return;
        }
        // Without a doctorId there is nothing to query, so the chain ends here.
        if (null == doctorInfo || TextUtils.isEmpty(doctorInfo.doctorId)) {
            Log.e(DoctorInfoManager.TAG, "getDoctorInfo2 null == doctorInfo ");
            return;
        }
        String body = getRequestBody2(doctorInfo.doctorId);
        if (TextUtils.isEmpty(body)) {
            Log.e(DoctorInfoManager.TAG, "getDoctorInfo2 body is empty");
            return;
        }
        Log.d(DoctorInfoManager.TAG, "getDoctorInfo2 body " + body);

        String url = server() + DoctorInfoManager.DOCTOR_INFO_URL2;
        Log.d(DoctorInfoManager.TAG, "getDoctorInfo2 url " + url);
        Headers headers =
                OkHttpServerClientImpl.getInstance().getmOption().headers(body,url)
                        .newBuilder()
                        .build();
        Call call = okHttpClient.newCall(build(url, body.getBytes(StandardCharsets.UTF_8), headers));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(DoctorInfoManager.TAG, "getDoctorInfo2 onFailure " + e.getMessage());
                if (null != listener) {
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                Log.d(DoctorInfoManager.TAG,"getDoctorInfo2 onResponse " + response.code() + " content "+responseString);

                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJsonObj = new JSONObject(responseString);
                        int code = responseJsonObj.optInt("code", 0);
                        int flag = responseJsonObj.optInt("flag", 0);
                        if (0 != code || 0 != flag) {

                            listener.onFail(responseJsonObj.optString("message"));

                            return;
                        }

                        // The feature is added to the same instance parsed earlier, so onSuccess
                        // receives data from both responses.
                        doctorInfo.getFeatureFromJson(responseJsonObj);

                        if (null != listener) {
                            listener.onSuccess(doctorInfo);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (null != listener) {
                            listener.onFail(e.getMessage());
                        }
                    }
                } else if (null != listener) {
                    listener.onFail("HTTP " + response.code());
                }
            }
        });
    }



}

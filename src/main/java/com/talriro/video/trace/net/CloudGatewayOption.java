/*
 * Builds the signed request headers for gateway calls from the app key, secret, id, version and
 * device token in TraceMonitor's trace config. headers() sets the fixed and device headers and
 * generates a fresh nonce and timestamp, which it stores in fields. It then copies a subset of
 * those values, plus an MD5 of a String body, into a sorted map. generateSign hashes that map
 * together with the app secret and the request path, reading back the same nonce and timestamp
 * that were just sent.
 */
package com.talriro.video.trace.net;

import android.os.Build;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.okhttp.OkHttpClientBuilderOption;
import com.talvetor.talriro.common.server.okhttp.WYHttpClientOption;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYNetWorkUtils;
import com.talriro.android.utils.WYStringUtils;
import com.talriro.video.trace.TraceMonitor;
import com.talriro.video.trace.utils.TraceUitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

public class CloudGatewayOption extends WYHttpClientOption {
    private static final String TAG = "CloudGatewayOption";

    private String mNonce;
    private String mTimestamp;

    /**
     * Skips the header when the name or the value is empty; otherwise Headers.Builder.set replaces
     * any earlier value of that name.
     */
    private Headers.Builder add(Headers.Builder builder, String name, String value) {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(value) ? builder : builder.set(name, value);
    }

    /**
     * 如 8.5.1.1 版本号会出错，改成 8.5.11
     *
     * @param psVersion 包version
     * @return
     */

    private String format(String psVersion) {
        char[] c = psVersion.toCharArray();
        int pointFlag = 0;
        String result = "";
        for (char i : c) {
            if (i == '.') {
                if (pointFlag == 0) {
                    result += i;
                    pointFlag = 1;
                }
            } else {
                if (i >= '0' && i <= '9') {
                    result += i;
                }
            }
        }
        return result;
    }

    //生成nonce
    private String generateNonce() {
        // The loop runs from 1 to 15, so the nonce has 15 digits, each from 0 to 9; it is stored
        // in mNonce for the signature.
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < 16; i++) {
            long nonce = Math.round(Math.random() * 9);
            sb.append(nonce);
        }
        mNonce = sb.toString();
        return mNonce;
    }

    /**
     * The signed string is the literal accessKeySecret, then each key and value, then the app
     * secret and the path, hashed with MD5. Entries follow args' own iteration order, which is key
     * order when headers() passes its TreeMap.
     */
    private String generateSign(Map<String, String> args, String path) {
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(args);

        StringBuffer sb = new StringBuffer();
        sb.append("accessKeySecret");//key值就是"accessKeySecret"
        for (Map.Entry<String, String> entry : args.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        sb.append(getAppSecret());
        sb.append(path);

        String md5Str = TraceUitls.encodeByMD5(sb.toString());
        WYLogUtils.e(TAG, "generateSign md5 = " + md5Str);
        return md5Str;
    }

    private String generateTimestamp() {
        // Produces fourteen digits, from the year down to the second, in the device's default time
        // zone; the result is kept in mTimestamp for the signature.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        mTimestamp = df.format(new Date());
        return mTimestamp;
    }
    /**
     * app的id,由gateway配置
     */
    private String getAppId() {
        // Returns an empty string when the config or the id is missing, and add then leaves the
        // header out; the other config getters below behave the same way.
        if (TraceMonitor.getTraceConfig() != null &&
                !TextUtils.isEmpty(TraceMonitor.getTraceConfig().appId)) {
            return TraceMonitor.getTraceConfig().appId;
        } else {
            return "";
        }
    }

    @Override
    public String getAuth() {
        // Returns an empty string, and setAuth stores nothing, so this option supplies no auth
        // token of its own.
        return "";
    }

    @Override
    public void setAuth(String auth) {

    }

    private String getAppKey() {

        if (TraceMonitor.getTraceConfig() != null &&
                !TextUtils.isEmpty(TraceMonitor.getTraceConfig().appKey)) {
            return TraceMonitor.getTraceConfig().appKey;
        } else {
            return "";
        }
    }

    /**
     * 格式化后的app版本号
     *
     * @return
     */
    public String getApkVersion() {

        // Returns the configured version passed through format, or an empty string.
        if (TraceMonitor.getTraceConfig() != null &&
                !TextUtils.isEmpty(TraceMonitor.getTraceConfig().version)) {
            return format(TraceMonitor.getTraceConfig().version);
        } else {
            return "";
        }
    }

    /***
     * 秘钥
     * @return
     */
    public String getAppSecret() {

        if (TraceMonitor.getTraceConfig() != null &&
                !TextUtils.isEmpty(TraceMonitor.getTraceConfig().appSecret)) {
            return TraceMonitor.getTraceConfig().appSecret;
        } else {
            return "";
        }
    }

    /**
     * 配置中的 os-token-id
     *
     * @return
     */
    public String getOSTokenId() {

        if (TraceMonitor.getTraceConfig() != null &&
                !TextUtils.isEmpty(TraceMonitor.getTraceConfig().osTokenId)) {
            return TraceMonitor.getTraceConfig().osTokenId;
        } else {
            return "";
        }
    }

    @Override
    public Headers headers(Object body, String api) {
        Headers.Builder builder = new Headers.Builder();
        // generateNonce and generateTimestamp run while these headers are added, and the signing
        // map below reads their stored results.
        add(builder, "accessKeyId", getAppKey());
        add(builder, "nonce", generateNonce());
        add(builder, "signVersion", "3.0");
        add(builder, "ixverel-timestamp", generateTimestamp());
        add(builder, "weiyi-version", getApkVersion());

        add(builder, "weiyi-appid", getAppId());
        //user-agent
        add(builder, "User-Agent", "android");

        String osVersion = Build.VERSION.RELEASE;
        add(builder, "os-version", osVersion);

        //os-token-id
        add(builder, "os-token-id", getOSTokenId());

        //phone-Model
        String phoneModel = Build.MODEL;
        add(builder, "phone-model", phoneModel);
        //network
        add(builder, "network", WYNetWorkUtils.NETWORK_TYPE);
        //add version-type header
        add(builder, "version-type", "patient");

        // Only these keys are signed. weiyi-version, User-Agent, network and version-type are sent
        // but are not part of the signature, and the TreeMap keeps the keys sorted for
        // generateSign.
        Map<String, String> headerMap = new TreeMap<>();
        headerMap.put("accessKeyId", getAppKey());
        headerMap.put("weiyi-appid", getAppId());
        headerMap.put("nonce", mNonce);
        headerMap.put("signVersion", "3.0");
        headerMap.put("ixverel-timestamp", mTimestamp);
        if (WYStringUtils.isNotNull(getAuth())) {
            headerMap.put("weiyi-authtoken", getAuth());
        }
        //os-version
        if (WYStringUtils.isNotNull(osVersion))
            headerMap.put("os-version", osVersion);
        //os-tokenId
        if (WYStringUtils.isNotNull(getOSTokenId()))
            headerMap.put("os-token-id", getOSTokenId());
        //phone-Model
        if (WYStringUtils.isNotNull(phoneModel))
            headerMap.put("phone-model", phoneModel);

        // Only a String body gets a content-md5 header. That value enters the signed map before
        // signing, so the signature also covers the body.
        if (body instanceof String) {
            WYLogUtils.e(TAG, "body = " + body);
            String md5 = TraceUitls.encodeByMD5((String) body);
            headerMap.put("content-md5", md5);
            add(builder, "content-md5", md5);
        }
        // api is hashed as the path, and TraceHttpClient passes the full URL here.
        add(builder, "sign", generateSign(headerMap, api));

        WYLogUtils.d(TAG, builder.build().toString());
        return builder.build();
    }

    @Override
    public OkHttpClientBuilderOption option() {
        // Supplies an empty interceptor list to the client builder option.
        OkHttpClientBuilderOption option = new OkHttpClientBuilderOption();
        option.interceptors = new ArrayList<>();
        return option;
    }
}

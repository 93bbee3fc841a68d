/*
 * Supplies the auth token, request headers and client options for the HTTP layer. headers() makes
 * one nonce and one timestamp and uses them in both the headers and the MD5 signature sent as
 * "sign". The signature covers the access key id, nonce, sign version, timestamp and the top-level
 * fields of a JSON string body. The device id and the numeric app version are looked up on first
 * use and then kept in fields. option() gives a builder option with an empty interceptor list.
 */
package app.net;

import android.os.Build;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.okhttp.OkHttpClientBuilderOption;
import com.talvetor.talriro.common.server.okhttp.WYHttpClientOption;
import com.talriro.android.utils.WYAppConfigUtils;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYNetWorkUtils;
import com.talriro.android.utils.WYStringUtils;
import com.lorlerio.basesdk.base.user.UserDataManager;

import com.talvetor.talriro.common.server.cache.client.NetCacheHelper;
import app.common.NumericStringUtils;
import com.tellerel.ydjk.base.config.AppConfig;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedHttpClientOption extends WYHttpClientOption {

    /**
     * Filled on the first getOSTokenId call that finds a non-empty id.
     */
    private String osTokenId = "";
    private String apkVersion = "";

    @Override
    public String getAuth() {
        // Returns "" when there is no user data, so setHeaderIfPresent leaves out weiyi-authtoken.
        if (UserDataManager.getInstance().getUserData() != null) {
            String token = UserDataManager.getInstance().getUserData().getToken();
            WYLogUtils.i("HttpClientOption", "token -> " + token);
            return token;
        }
        WYLogUtils.w("HttpClientOption", "token为空");
        return "";
    }

    /**
     * The token passed in is ignored; getAuth always reads it from UserDataManager.
     */
    @Override
    public void setAuth(String token) {

    }

    @Override
    public Headers headers(Object body, String url) {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        // Made once so the nonce and timestamp headers match the signed values.
        String nonce = generateNonce();
        String timestamp = generateTimestamp();
        setHeaderIfPresent(builder, "weiyi-authtoken", getAuth());
        setHeaderIfPresent(builder, "accessKeyId", AppConfig.accessKeyId);
        setHeaderIfPresent(builder, "weiyi-appid", AppConfig.wyAppId);
        setHeaderIfPresent(builder, "nonce", nonce);
        setHeaderIfPresent(builder, "signVersion", "1.0");
        setHeaderIfPresent(builder, "timestamp", timestamp);
        setHeaderIfPresent(builder, "weiyi-version", getApkVersion());
        setHeaderIfPresent(builder, "User-Agent", "android");
        setHeaderIfPresent(builder, "os-version", android.os.Build.VERSION.RELEASE);
        setHeaderIfPresent(builder, "os-token-id", getOSTokenId());
        setHeaderIfPresent(builder, "phone-model", Build.MODEL);
        // Read from a static field each time headers are built.
        setHeaderIfPresent(builder, "network", WYNetWorkUtils.NETWORK_TYPE);

        SortedMap<String, String> maps = new TreeMap<>();
        maps.put("accessKeyId", AppConfig.accessKeyId);
        maps.put("nonce", nonce);
        maps.put("signVersion", "1.0");
        maps.put("timestamp", timestamp);

        String sign = sign(maps, body);
        setHeaderIfPresent(builder, "sign", sign);

        WYLogUtils.d("NetClient", builder.build().toString());
        return builder.build();
    }

    @Override
    public OkHttpClientBuilderOption option() {
        OkHttpClientBuilderOption result = new OkHttpClientBuilderOption();
        // The list is set explicitly empty, so this option supplies no interceptors.
        result.interceptors = new ArrayList<>();
        return result;
    }

    /**
     * set replaces any earlier value for the key. Null or empty keys and values are skipped.
     */
    private okhttp3.Headers.Builder setHeaderIfPresent(okhttp3.Headers.Builder headers, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return headers.set(key, value);
        } else {
            return headers;
        }
    }

    private String sign(SortedMap<String, String> maps, Object body) {
        TreeMap<String, String> bodyMaps = new TreeMap<>();
        bodyMaps.putAll(maps);
        // Only a String body that parses as a JSON object adds fields; otherwise only the four
        // parameters are signed.
        if (body instanceof String) {
            String bodyStr = (String) body;
            try {
                JSONObject json = new JSONObject(bodyStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    // Values that WYStringUtils.isNotNull rejects are left out of the signature.
                    if (WYStringUtils.isNotNull(value)) {
                        bodyMaps.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This layout differs from the "key=value&" form: a literal prefix, then each sorted key
        // and value with no separators, then the secret. For example, {accessKeyId=A, nonce=1}
        // gives "accessKeySecretaccessKeyIdAnonce1" followed by the secret.
        StringBuffer sb = new StringBuffer();
        sb.append("accessKeySecret");
        // 第一步：把字典按Key的字母顺序排序
        for (Map.Entry<String, String> entry : bodyMaps.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        // 第二步：末尾拼接accessKeySecret
        sb.append(AppConfig.accessKeySecret);
        String sign = null;
        try {
            sign = NetCacheHelper.stringToMD5(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the resulting hash, which is null if hashing failed.
        WYLogUtils.e("fuck-sign md5", sign);
        return sign;
    }

    /**
     * Builds 15 decimal digits, each 0–9, so leading zeros are possible.
     */
    private String generateNonce() {
        // 生成15位随机数
        StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 15; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String generateTimestamp() {
        // Gives a 14-digit local-time string with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private String getApkVersion() {
        // An empty result is not cached and is looked up again on the next call.
        if (TextUtils.isEmpty(apkVersion)) {
            apkVersion = NumericStringUtils.extractNumber(AppConfig.version);
        }
        return apkVersion;
    }

    private String getOSTokenId() {
        // Cached once non-empty; an empty id is looked up again on each call.
        if (TextUtils.isEmpty(osTokenId)) {
            osTokenId = WYAppConfigUtils.getDeviceId(AppConfig.application);
        }
        return osTokenId;
    }

}

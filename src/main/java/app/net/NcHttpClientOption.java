/*
 * Builds the headers for each request: the user token, device and app identity, and a signature.
 * buildHeaders makes one nonce and one timestamp and puts them both in the headers and in the map
 * that sign() hashes. sign() adds the top-level fields of a JSON string body to that map and
 * passes it to buildSignString, which joins the sorted pairs and appends the app secret. The
 * result is hashed with MD5 and sent as X-user-sign.
 */
package app.net;

import android.os.Build;
import android.text.TextUtils;

import com.talriro.android.utils.WYLogUtils;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import com.talvetor.talriro.common.server.cache.client.NetCacheHelper;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AuthProvider;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class NcHttpClientOption extends AuthProvider {

    @Override
    public String getToken() {
        return UserSessionManager.getInstance().getToken();
    }

    @Override
    public okhttp3.Headers buildHeaders(Object body, String url) {

        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        // Made once and reused for the headers and the signing map, so the signature matches the
        // values actually sent.
        String nonce = generateNonce();
        String timestamp = generateTimestamp();

        // setHeaderIfPresent skips null or empty values, so a user with no token sends no
        // X-user-token header at all.
        setHeaderIfPresent(builder, "X-user-token", getToken());
        setHeaderIfPresent(builder, "source", "App");
        setHeaderIfPresent(builder, "timestamp", timestamp);
        setHeaderIfPresent(builder, "os-version", android.os.Build.VERSION.RELEASE);
        setHeaderIfPresent(builder, "phone-model", Build.MODEL);
        setHeaderIfPresent(builder, "wykj-version", AppConfig.version);
        setHeaderIfPresent(builder, "wykj-packageId", AppConfig.application.getPackageName());
        setHeaderIfPresent(builder, "accessKeyId", AppConfig.appId);
        setHeaderIfPresent(builder, "nonce", nonce);
        setHeaderIfPresent(builder, "signVersion", "1.0.0");
        // Headers.Builder.set replaces the earlier value, so this second call still leaves a
        // single timestamp header.
        setHeaderIfPresent(builder, "timestamp", timestamp);
        // TreeMap keeps the keys in natural string order, and buildSignString relies on that
        // order.
        SortedMap<String, String> maps = new TreeMap<>();
        maps.put("accessKeyId", AppConfig.appId);
        maps.put("nonce", nonce);
        maps.put("signVersion", "1.0.0");
        maps.put("timestamp", timestamp);
        String sign = sign(maps, body);
        // If hashing failed, sign is null and the header is left out.
        setHeaderIfPresent(builder, "X-user-sign", sign);
        WYLogUtils.d("NCNetClient", builder.build().toString());
        return builder.build();
    }

    private Headers.Builder setHeaderIfPresent(Headers.Builder headers, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return headers.set(key, value);
        } else {
            return headers;
        }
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
        // Gives a 14-digit local-time string of year, month, day, hour, minute and second with no
        // separators.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private String sign(SortedMap<String, String> maps, Object body) {
        // putAll runs first, so a body field with the same name as a signing key, such as "nonce",
        // overwrites the header value in the signature.
        TreeMap<String, String> bodyMaps = new TreeMap<>();
        bodyMaps.putAll(maps);
        // Only a String body that parses as a JSON object adds fields. Any other body, or a parse
        // failure, signs just the four header parameters.
        if (body instanceof String) {
            String bodyStr = (String) body;
            try {
                JSONObject json = new JSONObject(bodyStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    // Fields whose string form is empty are left out of the signature.
                    if (!TextUtils.isEmpty(value)) {
                        bodyMaps.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String signBodyStr = buildSignString(bodyMaps);
        String sign = null;
        try {
            sign = NetCacheHelper.stringToMD5(signBodyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * For example, {accessKeyId=A, nonce=1, signVersion=1.0.0, timestamp=T} becomes
     * "accessKeyId=A&nonce=1&signVersion=1.0.0&timestamp=T", followed directly by the secret with
     * no separator.
     */
    private String buildSignString(TreeMap<String, String> maps) {
        StringBuffer sb = new StringBuffer();
        // 第一步：按Key的字母顺序拼接 key=value，以&分隔
        int i = 0;
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            // Puts "&" before every pair except the first.
            if (i != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            i++;
        }
        // 第二步：末尾拼接密钥
        sb.append(AppConfig.appSecret);
        return sb.toString();
    }
}

/*
 * Singleton IServerClient that sends JSON and multipart image requests over OkHttp to
 * RuntimeHelper.DOMAIN plus a relative url. An init overload must run before getInstance; init
 * builds the OkHttpClient through TrustClientBuilder, with optional certificate streams and a
 * custom Dns, and upgradeCer can swap the client later. Requests get their headers from the
 * WYHttpClientOption, run synchronously in post, must answer HTTP 200 and are parsed as a JSON
 * object. postRequest and the three-argument uploadImage first obtain a token through TokenChecker
 * and resend once when the server answers code -2. Images larger than 640x960 are shrunk into a
 * cache file before upload.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.talvetor.talriro.common.server.exception.EmptyInstanceException;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.token.TokenChecker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CompatibilityServerClient implements IServerClient
{
    private String TAG;
    /**
     * Supplies the auth state and per-request headers; it is used by every request and by every
     * client rebuild.
     */
    private WYHttpClientOption mOption;
    private OkHttpClient mClient;
    /**
     * Set only by init; each init call replaces the previous instance.
     */
    private static CompatibilityServerClient sInstance = null;
    /**
     * Short-side and long-side pixel limits for uploaded images, passed as maxWidth and maxHeight
     * to CompatibilityImageUtils.
     */
    private static int MAX_IMAGE_HEIGHT = 960;
    private static final int MAX_IMAGE_WIDTH = 640;

    private CompatibilityServerClient(WYHttpClientOption option)
    {
        TAG = "CompatibilityServerClient";
        mOption = option;
        // No custom Dns and no certificates.
        mClient = new TrustClientBuilder().buildClient(mOption, null);
    }

    private CompatibilityServerClient(WYHttpClientOption option, Dns dns, InputStream... cerStream)
    {
        TAG = "CompatibilityServerClient";
        mOption = option;
        // A call with no streams passes an empty array, not null, so only an explicit null array
        // takes the else branch.
        if(cerStream != null){
            mClient = new TrustClientBuilder().buildClient(mOption, dns, cerStream);
        }else{
            mClient = new TrustClientBuilder().buildClient(mOption, dns);
        }

    }

    private Request build(final String url, final String json)
    {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Headers are derived from the exact JSON body and the relative url, before the domain is
        // prefixed.
        Headers headers = mOption.headers(json, url);
        return new Request.Builder().headers(headers).url(RuntimeHelper.DOMAIN + url).post(body).build();
    }

    private Request build(final String url, File file, int biz)
    {
        // The file part is named upload and carries the file's own name.
        String fileField = "form-data; name=\"upload\"; filename=\"" + file.getName() + "\"";

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(
                Headers.of("Content-Disposition", fileField), fileBody);
        // bizcode is sent as a plain text part only for non-negative codes; the uploadImage
        // overloads shown pass 0, so it is included there.
        if (biz >= 0) {
            RequestBody bodyBiz = RequestBody.create(null, biz + "");
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"bizcode\""), bodyBiz);
        }
        MultipartBody requestBody = builder.build();
        // Header computation receives the File, not the multipart body.
        Headers headers = mOption.headers(file, url);
        return new Request.Builder().headers(headers).url(RuntimeHelper.DOMAIN + url).post(requestBody).build();
    }

    private void forAspectj(Response response, String body) throws ProtocolException {
        if (response.code() != 200) {
            throw new ProtocolException("Server service is down, status code is:" + response.code() + " Message is: " + body);
        }
        // Reached only for status 200, so only successful responses are logged here.
        RuntimeHelper.logDebug("response-->[" + response.request().url() + "]:" + body);
    }

    public static CompatibilityServerClient getInstance() {
        // Throws instead of creating an instance, because construction needs a WYHttpClientOption.
        if (sInstance == null) {
            throw new EmptyInstanceException("OkHttpServerClientImpl without initialized, invoke init method ");
        }
        return sInstance;
    }

    @Override
    public Bitmap getBitmapFromUrl(final String url) throws IOException {
        Log.d(TAG, "getBitmap:" + url);
        URL imgUrl = new URL(url);
        // Uses a plain URLConnection, not mClient, so the OkHttp configuration, custom Dns,
        // certificates and option headers do not apply here.
        URLConnection connection = imgUrl.openConnection();
        connection.setConnectTimeout(60 * 1000);
        connection.connect();
        InputStream inputStream = connection.getInputStream();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // decodeStream returns null when the data is not a decodable image.
            return BitmapFactory.decodeStream(bufferedInputStream);
        } finally {
            inputStream.close();
        }
    }

    public static void init(final WYHttpClientOption option) {
        sInstance = new CompatibilityServerClient(option);
    }

    public static void init(final WYHttpClientOption option, InputStream... cerStream) {
        sInstance = new CompatibilityServerClient(option,null,cerStream);
    }

    public static void init(final WYHttpClientOption option, Dns dns,InputStream... cerStream) {
        sInstance = new CompatibilityServerClient(option,dns,cerStream);
    }

    private JSONObject post(final Request request, boolean needLogin) throws IOException, JSONException, OperationFailedException
    {
        // Fails before any network traffic when login is required but the option holds no auth.
        if (needLogin && mOption.getAuth() == null) {
            throw new LoginTokenErrorException("用户未登录");
        }
        Response response = mClient.newCall(request).execute();
        // string() reads the whole body into memory and closes it, so the body can be read only
        // once.
        String body = response.body().string();
        forAspectj(response, body);
        if (response.code() != 200) {
            throw new ProtocolException("Server service is down, status code is:" + response.code() + " Message is: " + body);
        }
        // A body that is not a JSON object throws JSONException.
        return new JSONObject(body);
    }

    /**
     * 使用给定证书重新构建客户端
     * @param cerStream
     */
    public void upgradeCer(InputStream... cerStream) {
        // Rebuilds with a null Dns, so a resolver passed to init is not carried over; an empty
        // argument list still takes the certificate branch.
        if(cerStream != null){
            mClient = new TrustClientBuilder().buildClient(mOption,null,cerStream);
        }else{
            mClient = new TrustClientBuilder().buildClient(mOption, null);
        }
    }

    @Override
    public JSONObject postRequest(final String url, final JSONObject params, boolean needLogin)
            throws IOException, JSONException, OperationFailedException
    {

        String token;
        try {
            // With a non-empty auth string, ensureToken(1, "") supplies the current token, which
            // is kept for the refresh call below. Any failure here becomes
            // OperationFailedException.
            token = mOption.getAuth() == null || mOption.getAuth().length() <= 0 ? "" : TokenChecker.getInstance().ensureToken(1, "");
        } catch (Exception e) {
            e.printStackTrace();
            throw new OperationFailedException("token refresh failed!");
        }
        RuntimeHelper.logDebug("request-->[" + RuntimeHelper.DOMAIN + url + "]:" + params.toString());
        // params is serialized once, and the same Request object is sent again on the retry.
        Request request = build(url, params.toString());
        JSONObject result = post(request, needLogin);
        // A missing code counts as 0, which means no retry.
        int code = result.optInt("code", 0);
        // Code -2 triggers one ensureToken(2, token) call and a single resend. A second -2 is
        // returned unchanged, and any failure during the refresh or the resend becomes
        // OperationFailedException.
        if (code == -2 && mOption.getAuth() != null) {
            try {
                TokenChecker.getInstance().ensureToken(2, token);
                result = post(request, needLogin);
            } catch (Exception e) {
                throw new OperationFailedException("token refresh failed!");
            }
        }

        return result;
    }

    @Override
    public JSONObject uploadImage(final String url, File file, boolean needLogin)
            throws IOException, JSONException, OperationFailedException
    {
        String token;
        try {
            // Unlike postRequest, an empty auth string still calls ensureToken here.
            token = mOption.getAuth() == null ? "" : TokenChecker.getInstance().ensureToken(1, "");
        } catch (Exception e) {
            throw new OperationFailedException("token refresh failed!");
        }
        // Delegates with bizcode 0, so this multipart request always carries bizcode=0.
        JSONObject result = uploadImage(url, file, needLogin, 0);
        int code = result.optInt("code", 0);
        // Same single retry on -2 as postRequest; the image goes through size processing again for
        // the resend.
        if (code == -2 && mOption.getAuth() != null) {
            try {
                TokenChecker.getInstance().ensureToken(2, token);
                result = uploadImage(url, file, needLogin, 0);
            } catch (Exception e) {
                throw new OperationFailedException("token refresh failed!");
            }
        }

        return result;
    }

    public JSONObject uploadImage(final String url, File file, boolean needLogin, int bizcode)
            throws IOException, JSONException, OperationFailedException
    {
        RuntimeHelper.logDebug("request-->[" + RuntimeHelper.DOMAIN + url + "]:" + file.getPath());
        String filePath = file.getAbsolutePath();
        // 判断是否需要边长压缩固定值设定: true宽必小于高,源图片大小超过指定宽高将被同比缩放至合适宽高
        boolean isNeedCompDim = CompatibilityImageUtils.isNeedCompressDimension(filePath, MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
        if (isNeedCompDim) { // true: 边长不符合标准指标,需要压缩
            String newfilePath;
            try {
                // An expected size of -1 means one JPEG pass at quality 100. Strict mode fits the
                // result within 640x960 whatever the orientation, and the copy goes to a fresh
                // UUID-named cache path, leaving the source file untouched.
                newfilePath = CompatibilityImageUtils.copyImg(filePath, CompatibilityImageUtils.getCachePath(filePath), MAX_IMAGE_WIDTH,
                        MAX_IMAGE_HEIGHT, true, -1, 5);
                // If copyImg returns null for an undecodable image, new File(null) throws
                // NullPointerException, and the catch below turns it into
                // OperationFailedException.
                file = new File(newfilePath);
            } catch (Exception e) {
                throw new com.talvetor.talriro.common.server.exception.OperationFailedException("图片处理失败");
            } catch (OutOfMemoryError e) {
                throw new com.talvetor.talriro.common.server.exception.OperationFailedException("内存不足");
            }
        }
        // Images within the limits are uploaded as the original file.
        Request request = build(url, file, bizcode);
        return post(request, needLogin);
    }
}

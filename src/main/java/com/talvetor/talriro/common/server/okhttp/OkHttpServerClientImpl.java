/*
 * Process-wide singleton that sends BaseRequest objects over OkHttp and turns a 200 response body
 * into a JSONObject. init builds the OkHttpClient through TrustClientBuilder, adding certificate
 * streams when they are given, and picks the static scheduler; getInstance throws until init has
 * run. enqueue runs the login check, lazy token refresh, request building and the blocking call on
 * that scheduler, then delivers the result or error to the request itself on the main thread.
 * execute does the refresh, build and call on the caller's thread. upgradeCer swaps in a new
 * client and keeps the option.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.util.Log;

import com.talvetor.talriro.common.server.exception.EmptyInstanceException;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.WYProtocolException;
import com.talvetor.talriro.common.server.helper.ROM;
import com.talvetor.talriro.common.server.token.TokenChecker;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.concurrent.Executors;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpServerClientImpl {
    private static final String TAG = "OkHttpServerClientImpl";
    /**
     * 实例单例
     */
    private static OkHttpServerClientImpl sInstance;

    /**
     * Static and set in init: a 100-thread fixed pool when ROM.isEmui() is true, otherwise the
     * shared io scheduler. init must run before enqueue so that this is set.
     */
    private static Scheduler SCHEDULER = null;
    /**
     * OKHTTP的客户端
     */
    private OkHttpClient mClient;
    /**
     * 该客户端功能控制配置
     */
    private WYHttpClientOption mOption;

    public static OkHttpServerClientImpl getInstance() {
        if (sInstance == null) {
            throw new EmptyInstanceException(TAG + " without initialized, invoke init method ");
        }
        return sInstance;
    }

    /**
     * Replaces any earlier instance and scheduler; on an EMUI ROM every call creates a new
     * 100-thread pool.
     */
    public static void init(WYHttpClientOption Option, Dns dns, InputStream... ins) {
        Log.e("TAG", "校验证书");
        sInstance = new OkHttpServerClientImpl(Option, dns, ins);
        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    public static void init(WYHttpClientOption Option, InputStream... ins) {
        Log.e("TAG", "校验证书");
        sInstance = new OkHttpServerClientImpl(Option, null, ins);
        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    public static void init(WYHttpClientOption Option) {
        Log.e("TAG", "不校验证书");
        sInstance = new OkHttpServerClientImpl(Option);
        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    private OkHttpServerClientImpl(WYHttpClientOption Option, Dns dns, InputStream... ins) {
        this.mOption = Option;
        // Certificate streams are used whenever the varargs array itself is non-null, so an empty
        // array still takes the certificate branch.
        if (ins != null) {
            this.mClient = new TrustClientBuilder().buildClient(Option, dns, ins);
        } else {
            this.mClient = new TrustClientBuilder().buildClient(Option, dns);
        }
    }

    /**
     * Equivalent to building with no streams and no DNS.
     */
    private OkHttpServerClientImpl(WYHttpClientOption Option) {
        this.mOption = Option;
        this.mClient = new TrustClientBuilder().buildClient(Option, null);
    }

    public void upgradeCer(InputStream... ins) {
        Log.e("TAG", "更新了证书");
        if (ins != null) {
            // The rebuilt client gets null for the DNS argument, whatever was passed to init. It
            // replaces mClient only for calls started afterwards, because calls already inside
            // post hold their own Call.
            this.mClient = new TrustClientBuilder().buildClient(mOption, null, ins);
        } else {
            this.mClient = new TrustClientBuilder().buildClient(mOption, null);
        }
    }

    /**
     * 身份校验，非法调用将抛出异常。
     *
     * @param request 请求上下文
     * @return 校验通过/直接抛出异常
     * @throws Exception 异常信息
     */
    private boolean checkToken(BaseRequest request) throws Exception {
        // Only requests that need login are checked, and only for a null auth, so an empty auth
        // string passes. The method returns true or throws, so the enqueue filter never drops an
        // item silently.
        if (request.needLogin()) {
            if (mOption.getAuth() == null) {
                throw new LoginTokenErrorException("用户未登录");
            }
        }

        return true;
    }

    /**
     * 校验响应状态并记录响应日志
     *
     * @param response 响应
     * @param realData 响应内容
     * @throws ProtocolException 状态码非200
     */
    private void forAspectj(Response response, String realData) throws ProtocolException {
        // Any code other than 200, including other 2xx codes, throws WYProtocolException carrying
        // the status and the body; a 200 response is logged with its URL through
        // RuntimeHelper.logDebug.
        if (response.code() != 200) {
            String msg = "Server service is down, status code is:" + response.code() + " Message is: " + realData;
            throw new WYProtocolException(response.code(), msg);
        }
        RuntimeHelper.logDebug("response-->[" + response.request().url() + "]:" + realData);
    }

    /**
     * 请求操作
     *
     * @param request 请求
     * @return 请求成功返回的JSON信息。
     * @throws IOException              IO异常
     * @throws JSONException            序列化异常
     * @throws OperationFailedException 请求异常
     */
    private JSONObject post(Request request) throws IOException, JSONException, OperationFailedException {

        // Blocks the calling thread, which is a SCHEDULER thread when called from enqueue;
        // string() reads the whole body into memory.
        Response response = mClient.newCall(request).execute();
        String realData = response.body().string();
        forAspectj(response, realData);
        if (response.code() != 200) { // 请求失败
            String msg = "Server service is down, status code is:" + response.code() + " Message is: " + realData;
            throw new WYProtocolException(response.code(), msg);
        }

        // Throws JSONException if the body is not a JSON object, for example when it is a JSON
        // array.
        return new JSONObject(realData);
    }

    /**
     * 请求参数日志
     *
     * @param url     请求地址
     * @param request 请求内容
     */
    private <R> void printlnRequestLog(HttpUrl url, BaseRequest<R> request) {
        try {
            // If request.info() throws, only the URL is logged, so logging never fails the
            // request.
            RuntimeHelper.logDebug("OkHttpServerClientImpl" + "request-->[" + url.toString() + "]:" + request.info());
        } catch (Exception e) {
            RuntimeHelper.logDebug("OkHttpServerClientImpl" + "request-->[" + url.toString() + "]:");
        }
    }

    /**
     * 异步执行请求
     *
     * @param request 请求
     * @param <R>     请求类型
     * @throws Exception 业务异常
     */
    public <R> void enqueue(final BaseRequest<R> request) throws Exception {


        // Observable.just already holds the request, so subscribeOn only sets where subscription
        // starts. observeOn(SCHEDULER) moves every step below onto the background scheduler until
        // the final observeOn switches back to the main thread.
        Observable.just(request)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(SCHEDULER)
                .filter(new Predicate<BaseRequest<R>>() {
                    @Override
                    public boolean test(BaseRequest<R> request) throws Exception {
                        return checkToken(request);
                    }
                })
                // 惰性模式，只有使用时才会更新token
                .filter(new Predicate<BaseRequest<R>>() {
                    @Override
                    public boolean test(BaseRequest<R> request) throws Exception {
                        // Refreshes only when the request allows it and auth is present and
                        // non-empty; the returned mark replaces the request's mark before build
                        // reads it.
                        if (request.getTokenRefreshable()
                                && mOption.getAuth() != null
                                && mOption.getAuth().length() > 0) {
                            request.setTokenMark(TokenChecker.getInstance()
                                    .ensureToken(request.getTokenType(),
                                            request.getTokenMark()));
                        }
                        return true;
                    }
                })
                // 将请求数据转换为OkHttp的Request实现类
                .map(new Function<BaseRequest, Request>() {
                    @Override
                    public Request apply(BaseRequest request) throws Exception {
                        Request req = request.build(mOption);

                        printlnRequestLog(req.url(), request);
                        return req;
                    }
                })
                // 请求操作，将返回JSON实现类。
                .map(new Function<Request, JSONObject>() {
                    @Override
                    public JSONObject apply(Request request) throws Exception {
                        return post(request);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
    }

    /**
     * 同步执行请求。
     *
     * @param request 请求
     * @return JSON数据内容
     * @throws Exception 服务器或网络错误
     */
    public <R> JSONObject execute(BaseRequest<R> request) throws Exception {

        // Unlike enqueue, this path does not call checkToken; the refresh, build and post all run
        // on the caller's thread, and post blocks it.
        if (request.getTokenRefreshable()
                && mOption.getAuth() != null
                && mOption.getAuth().length() > 0) {
            request.setTokenMark(TokenChecker.getInstance()
                    .ensureToken(request.getTokenType(),
                            request.getTokenMark()));
        }

        Request req = request.build(mOption);
        printlnRequestLog(req.url(), request);
        return post(req);
    }

    public OkHttpClient getmClient() {
        return mClient;
    }

    public WYHttpClientOption getmOption() {
        return mOption;
    }
}

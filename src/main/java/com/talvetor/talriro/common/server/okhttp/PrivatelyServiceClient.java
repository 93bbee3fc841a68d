/*
 * Instance-based copy of the singleton's request pipeline that also keeps the last request,
 * response and body text for callers to read through the getters. Each constructor sets the
 * client, built by TrustClientBuilder when a certificate stream is given and a default
 * OkHttpClient otherwise, and replaces the static scheduler that all instances share. enqueue and
 * execute follow the same order as in OkHttpServerClientImpl: login check (enqueue only), lazy
 * token refresh, build, log, blocking post and JSON parse.
 */
package com.talvetor.talriro.common.server.okhttp;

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
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivatelyServiceClient {
    private static final String TAG = "OkHttpServerClientImpl";
    /**
     * 实例单例
     */
    private static OkHttpServerClientImpl sInstance;

    /**
     * Static, so constructing any instance replaces the scheduler used by later enqueue calls on
     * every instance.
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

    /**
     * Written by each post call; when several enqueue calls on one instance run on pool threads,
     * these fields hold whichever call wrote last.
     */
    private Request request;
    private Response response;

    private String responseStr;


    /**
     * 身份校验，非法调用将抛出异常。
     *
     * @param request 请求上下文
     * @return 校验通过/直接抛出异常
     * @throws Exception 异常信息
     */
    private boolean checkToken(BaseRequest request) throws Exception {
        if (request.needLogin()) {
            if (mOption.getAuth() == null) {
                throw new LoginTokenErrorException("用户未登录");
            }
        }

        return true;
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
        // The request, response and body are stored before the status check, so the getters also
        // show a non-200 response that led to an exception.
        this.request = request;
        Response response = mClient.newCall(request).execute();
        String realData = response.body().string();

        this.response = response;
        this.responseStr = realData;



        if (response.code() != 200) { // 请求失败
            String msg = "Server service is down, status code is:" + response.code() + " Message is: " + realData;
            throw new WYProtocolException(response.code(), msg);
        }

        RuntimeHelper.logDebug("OkHttpServerClientImpl" + "response-->[" + request.url() + "]:" + realData);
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


        // The steps below run on the static SCHEDULER, and the result returns on the main thread
        // to the request, which is its own subscriber.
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

        // Synchronous path: checkToken is not called, and post blocks the caller's thread.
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

    public PrivatelyServiceClient(WYHttpClientOption Option, InputStream in) {
        this.mOption = Option;

        // The option is passed to TrustClientBuilder together with the single certificate stream
        // and no DNS.
        this.mClient = new TrustClientBuilder().buildClient(Option, null, in);

        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    public PrivatelyServiceClient(WYHttpClientOption Option) {

        // A plain OkHttpClient: the option is kept for building requests and for the auth checks
        // but is not applied to the client itself.
        this.mClient = new OkHttpClient();
        this.mOption = Option;

        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    /**
     * Null until the first post; after that, the most recent request.
     */
    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public String getResponseStr() {
        return responseStr;
    }
}

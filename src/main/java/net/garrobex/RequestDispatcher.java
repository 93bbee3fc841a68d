/*
 * Sends BaseRequest objects over one shared OkHttpClient with the AuthProvider given at init.
 * dispatch builds an RxJava chain that checks login, updates the token mark through TokenChecker2,
 * then builds, logs and executes the OkHttp request on a background scheduler. The JSON reply goes
 * back to the request itself on the main thread. executeSync runs the same token, build and send
 * steps on the calling thread. init must run before getInstance.
 */
package net.garrobex;

import android.util.Log;

import com.ixverel.ydjk.net.exception.NCEmptyInstanceException;
import com.ixverel.ydjk.net.exception.NCLoginTokenErrorException;
import com.ixverel.ydjk.net.exception.NCOperationFailedException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.concurrent.Executors;

import net.zalrefen.TokenChecker2;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rom.detect.RomUtils;

public class RequestDispatcher {
    private final OkHttpClient httpClient;

    private AuthProvider options;

    private static RequestDispatcher instance;

    /**
     * Background scheduler for network work; static and chosen in init.
     */
    private static Scheduler scheduler;

    private RequestDispatcher(AuthProvider options) {
        HttpClientFactory factory = new HttpClientFactory();
        httpClient = factory.createDefaultClient();

        this.options = options;
    }

    /**
     * 检测用户是否登录token
     *
     * @param request --
     * @return --
     * @throws NCLoginTokenErrorException --
     */
    private boolean checkLogin(BaseRequest request) throws  Exception{
        // Throws rather than returning false, because a false filter would end the stream with no
        // onNext and no error.
        if (request.needLogin() && options.getToken() == null) {
            throw new NCLoginTokenErrorException("用户未登录");
        }
        return true;
    }


    public static RequestDispatcher getInstance() {
        if (instance == null) {
            throw new NCEmptyInstanceException("OkHttpServerClientImpl without initialized, invoke initWithConfig method ");
        } else {
            return instance;
        }
    }

    public static void init(AuthProvider options) {
       Log.e("TAG", "不校验证书");

        // A later init replaces the instance, so requests sent afterwards use the new options.
        instance = new RequestDispatcher(options);
        // EMUI 系统使用固定大小的线程池
        if (RomUtils.isEmui()) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            scheduler = Schedulers.io();
        }
    }

    /**
     * 执行普通的request 动作
     */
    private JSONObject executeRequest(Request request) throws
            IOException, JSONException, NCOperationFailedException {
        Response resp = httpClient.newCall(request).execute();
        // The body is read before the status check so the error message can include it; string()
        // consumes the body.
        String body = resp.body().string();
        int code = resp.code();
        // Only 200 counts as success; any other code, including other 2xx codes, becomes a
        // ProtocolException.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new ProtocolException("Server service is down, status code is:" + code + " Message is: " + body);
        }
        NetLog.log("OkHttpServerClientImplresponse-->[" + request.url() + "]:" + body);
        // A reply that is not a JSON object throws JSONException, which reaches the request's
        // onError or the caller of executeSync.
        return new JSONObject(body);
    }

    private <R> void logRequest(HttpUrl url, BaseRequest<R> request) {
        try {
            // If info throws, the URL is logged without a body instead of failing the request.
            NetLog.log("OkHttpServerClientImplrequest-->[" + url.toString() + "]:" + request.info());
        } catch (Exception e) {
            NetLog.log("OkHttpServerClientImplrequest-->[" + url.toString() + "]:");
        }
    }

    /**
     * 进行网络请求的主体方法
     *
     * @param request request结构体
     */
    public <R> void dispatch(final BaseRequest<R> request) throws Exception {
        // subscribeOn on the main thread covers only emitting the request. The first observeOn
        // moves the filters, build and network call to the background scheduler, and the last
        // observeOn brings onNext, onError and onComplete back to the main thread.
        Observable.just(request).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(scheduler).filter(new Predicate<BaseRequest<R>>() { //判断当前用户的有效性
                    @Override
                    public boolean test(BaseRequest<R> requestBaseRequest) throws Exception {
                        return checkLogin(requestBaseRequest);
                    }
                }).filter(new Predicate<BaseRequest<R>>() {
                    @Override
                    public boolean test(final BaseRequest<R> requestBaseRequest) throws Exception {
                        // Always passes. Its only effect is refreshing the token mark when the
                        // request allows it and a non-empty token exists; the request's tokenType,
                        // 1 or 2, goes to fetchToken.
                        if (requestBaseRequest.getTokenRefreshable()
                                && options.getToken() != null
                                && options.getToken().length() > 0) {
                            //检查token有效性
                            requestBaseRequest.setTokenMark(TokenChecker2.getInstance().fetchToken(requestBaseRequest.getTokenType(), requestBaseRequest.getTokenMark()));
                        }

                        return true;
                    }
                }).map(new Function<BaseRequest, Request>() {
                    @Override
                    public Request apply(BaseRequest baseRequest) throws Exception {
                        // Errors from building the body or headers go to the request's onError.
                        Request request = baseRequest.build(options);
                        logRequest(request.url(), baseRequest);
                        return request;
                    }
                }).map(new Function<Request, JSONObject>() {
                    @Override
                    public JSONObject apply(Request request) throws Exception {
                        return executeRequest(request);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
    }

    /**
     * 同步访问方式访问服务器的模块
     *
     * @param request
     */
    public <R> JSONObject executeSync(BaseRequest<R> request) throws Exception {

        // Same token rule as dispatch: with refreshing on and a non-empty token, fetchToken runs
        // first.
        if (request.getTokenRefreshable()
                && options.getToken() != null
                && options.getToken().length() > 0) {

            request.setTokenMark(TokenChecker2.getInstance().fetchToken(request.getTokenType(), request.getTokenMark()));

        }
        // Unlike dispatch, needLogin is not checked, and every step runs on the calling thread.
        Request okhttpRequest = request.build(options);
        logRequest(okhttpRequest.url(), request);
        return executeRequest(okhttpRequest);
    }

    public AuthProvider getOptions() {
        return options;
    }

}

/*
 * Sends BaseRequest objects over OkHttp and turns HTTP 200 responses into JSONObjects. send runs a
 * reactive chain that starts with a login check and an optional token-mark refresh through
 * TokenChecker2. It then builds the OkHttp request with the AuthProvider and logs and executes it
 * on a background scheduler. The result or error goes to the request itself on the Android main
 * thread. sendSync runs the refresh, build, log and execute steps on the calling thread and
 * returns the JSON directly.
 */
package net.garrobex;

import com.ixverel.ydjk.net.exception.NCLoginTokenErrorException;
import com.ixverel.ydjk.net.exception.NCOperationFailedException;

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

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rom.detect.RomUtils;
import net.zalrefen.TokenChecker2;

public class HttpServerClient {

    private OkHttpClient httpClient;
    private AuthProvider authProvider;
    /**
     * Static, so every constructor call resets it, and all instances use the scheduler chosen by
     * the most recently constructed client.
     */
    private static Scheduler scheduler;

    public HttpServerClient(AuthProvider authProvider, InputStream inputStream) {
        HttpClientFactory clientFactory = new HttpClientFactory();
        // Server certificates are trusted only from this stream; see
        // HttpClientFactory.createSecureClient.
        this.httpClient = clientFactory.createSecureClient(inputStream);
        this.authProvider = authProvider;
        if (RomUtils.isEmui()) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            scheduler = Schedulers.io();
        }
    }

    public HttpServerClient(AuthProvider authProvider) {
        // Plain OkHttpClient with OkHttp's default settings and platform trust.
        this.httpClient = new OkHttpClient();
        this.authProvider = authProvider;
        if (RomUtils.isEmui()) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            scheduler = Schedulers.io();
        }
    }

    private boolean checkLogin(BaseRequest baseRequest) throws Exception {
        // Throwing instead of returning false makes the chain end in the subscriber's onError
        // rather than completing silently.
        if (baseRequest.needLogin() && authProvider.getToken() == null) {
            throw new NCLoginTokenErrorException("用户未登录");
        }
        return true;
    }

    private JSONObject executeRequest(Request request) throws IOException, JSONException, NCOperationFailedException {
        Response response = this.httpClient.newCall(request).execute();
        // The body is read before the status check so that the error message can include it.
        String resp = response.body().string();
        if (response.code() != 200) {
            throw new ProtocolException("Server service is down, status code is:" + response.code() + " Message is: " + resp);
        }
        NetLog.log("OkHttpServerClientImplresponse-->[" + request.url() + "]:" + resp);
        // A body that is not a JSON object raises JSONException.
        return new JSONObject(resp);
    }

    private <R> void logRequest(HttpUrl url, BaseRequest<R> baseRequest) {
        try {
            NetLog.log("OkHttpServerClientImplrequest-->[" + url.toString() + "]:" + baseRequest.info());
        } catch (Exception e) {
            NetLog.log("OkHttpServerClientImplrequest-->[" + url.toString() + "]:");
        }
    }


    public <R> void send(final BaseRequest<R> baseRequest) throws Exception {
        // Only the emission of the request happens on the main thread; observeOn moves every step
        // after it onto the background scheduler.
        Observable.just(baseRequest)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(scheduler)
                .filter(new Predicate<BaseRequest<R>>() {
                    @Override
                    public boolean test(BaseRequest<R> baseRequest) throws Exception {
                        return checkLogin(baseRequest);
                    }
                })
        .filter(new Predicate<BaseRequest<R>>() {
            @Override
            public boolean test(BaseRequest<R> request) throws Exception {
                // The token mark is replaced only when the request allows refresh and a non-empty
                // token exists; fetchToken throws if TokenChecker2 was never initialised.
                if (request.getTokenRefreshable() && authProvider.getToken() != null && authProvider.getToken().length() > 0 ) {
                    request.setTokenMark(TokenChecker2.getInstance().fetchToken(request.getTokenType(), request.getTokenMark()));
                }
                return true;
            }
        })
                .map(new Function<BaseRequest, Request >() {
                    @Override
                    public Request apply(BaseRequest baseRequest) throws Exception {
                        Request request = baseRequest.build(authProvider);
                        logRequest(request.url(),baseRequest);
                        return request;
                    }
                })
                .map(new Function<Request, JSONObject>() {
                    @Override
                    public JSONObject apply(Request request) throws Exception {
                        return executeRequest(request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseRequest);
    }

    public <R> JSONObject sendSync(final BaseRequest<R> baseRequest) throws Exception {
        if (baseRequest.getTokenRefreshable() && authProvider.getToken() != null && authProvider.getToken().length() > 0 ) {
            baseRequest.setTokenMark(TokenChecker2.getInstance().fetchToken(baseRequest.getTokenType(), baseRequest.getTokenMark()));
        }
        Request request = baseRequest.build(authProvider);
        logRequest(request.url(), baseRequest);
        return executeRequest(request);
    }


}

/*
 * Base for POST requests that build an OkHttp Request, run it either blocking through execute or
 * asynchronously through schedule, and turn the JSON reply into a typed result. Configuration
 * methods return this so calls can be chained before running; they pick the client, the code
 * check, toast and loading behavior, and token refresh. As an RxJava Observer it handles
 * onSubscribe, onNext, onError and onComplete, drives the shared LoadingDelegate and
 * RequestLifecycle, and forwards results or errors to the listener. When a reply signals an
 * invalid token and refresh is allowed, tokenType moves from 1 to 2 and the request is sent once
 * more.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.Activity;
import android.util.Log;

import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.IExceptionToast;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.TokenInvalidException;
import com.talvetor.talriro.common.server.module.ICodeCheck;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class BaseRequest<R> implements Observer<JSONObject> {

    private static final String TAG = "BaseRequest";
    /**
     * Set by eatException; makes execute return null instead of throwing.
     */
    private boolean mEatException = false;
    /**
     * Suppresses error toasts only when no per-request exceptionToast is set; see isShowToast.
     */
    private boolean mHideToast = false;
    /**
     * Set by loading; gates the shared loading indicator in onSubscribe, onComplete, onError and
     * cancel, and gates toasts in the non-custom paths of isShowToast.
     */
    protected boolean mShowLoading = false;
    private ICodeCheck mCodeCheck;
    private IExceptionToast exceptionToast;
    /**
     * Held weakly so a pending request does not keep the Activity reachable; cleared on
     * completion, error or cancel.
     */
    private WeakReference<Activity> mLifecycleBinder;
    /**
     * Null means the shared OkHttpServerClientImpl runs the request.
     */
    private PrivatelyServiceClient mClient;
    /**
     * Set by schedule and passed again on a token retry; cancel nulls it.
     */
    private SimplifyJSONListener<R> listener;
    protected abstract String url();

    protected abstract RequestBody buildBody() throws Exception;

    protected abstract Headers buildHeader(WYHttpClientOption mOption) throws Exception;

    protected abstract R result(JSONObject data) throws Exception;

    protected abstract String info() throws Exception;

    /**
     * Empty by default, which in onNext disables the token retry.
     */
    private String mTokenMark = "";
    private int tokenType = 1; // 1代表使用老的token,2代表使用最新的token

    /**
     * Defaults to the global RuntimeHelper setting; tokenRefresh overrides it per request.
     */
    private boolean mTokenRefreshable = RuntimeHelper.TOKEN_REFRESHABLE;

    public boolean needLogin() {
        return false;
    }

    /**
     * A null or empty domain makes createUrl fall back to RuntimeHelper.DOMAIN.
     */
    public String getDomain() {
        return "";
    }

    /**
     * Headers returned here replace default headers of the same name in build.
     */
    public Headers getExtHeader() {
        return null;
    }

    /**
     * Plain concatenation: domain "D" with api "/x" gives "D/x", so the separator must come from
     * one of the two strings.
     */
    private String createUrl(String api) {
        if (this.getDomain() != null && this.getDomain().length() > 0) {
            return getDomain() + api;
        } else {
            return RuntimeHelper.DOMAIN + api;
        }
    }

    /**
     * Set in onSubscribe so cancel can dispose the running call.
     */
    private Disposable mDisposable;

    /**
     * 生成请求
     */
    private Request request;

    /**
     * 是否显示请求过程中的toast
     */
    private boolean isShowToast(Throwable error) {
        // A per-request exceptionToast decides alone, ignoring loading and hideToast; the global
        // RuntimeHelper.et or the ExceptionUtils fallback only allow a toast when loading is on
        // and hideToast was not called.
        if (exceptionToast != null) {
            return !exceptionToast.isHideToast(error);
        } else if (RuntimeHelper.et != null) {
            if (!mShowLoading || mHideToast) {
                return false;
            }
            return !RuntimeHelper.et.isHideToast(error);
        } else {
            if (!mShowLoading || mHideToast) {
                return false;
            }
            return !ExceptionUtils.isHideToast(error);
        }
    }

    /**
     * 将该请求加入到调用对象的生命周期
     *
     * @param activity 需要监听生命周期的对象
     */
    public BaseRequest<R> bindLifecycle(Activity activity) {
        // Registers this request against the Activity with RequestLifecycle; onComplete and
        // onError unregister it.
        this.mLifecycleBinder = new WeakReference<>(activity);
        RequestLifecycle.getInstance().register(activity, this);
        return this;
    }

    /**
     * 生成request
     */
    protected Request build(WYHttpClientOption mOption) throws Exception {
        // The body is built before the headers; extra headers then replace same-named defaults,
        // and the built request is kept for getRequest.
        RequestBody body = buildBody();
        Headers header = buildHeader(mOption);
        if (this.getExtHeader() != null) {
            header = this.joinHeader(header);
        }
        Request request = new Request.Builder()
                .headers(header)
                .url(this.createUrl(this.url()))
                .post(body)
                .build();
        this.request = request;
        return request;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Disposes the running call, drops the lifecycle link and hides the loading indicator,
        // then notifies a cancellable listener; an exception from onCancelled is printed so the
        // listener is still cleared afterwards.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mLifecycleBinder != null) {
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }
        if (mShowLoading) {
            LoadingDelegate.getInstance().dismissLoading();
        }

        try {
            if (listener instanceof CancellableJSONListener) {
                ((CancellableJSONListener) listener).onCancelled();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        listener = null;
    }

    /**
     * 通过配置和证书文件流来创建Client
     */
    public BaseRequest<R> client(WYHttpClientOption mOption, InputStream cerisStream) {
        // A null option falls back to client(stream), which takes the shared client's option; a
        // null stream there falls further back to client().
        if (mOption == null) {
            Log.e(TAG, "privately client mOption is null!!!");
            return this.client(cerisStream);
        }
        this.mClient = new PrivatelyServiceClient(mOption, cerisStream);
        return this;
    }

    /**
     * 设置业务框架异常检查接口
     */
    public BaseRequest<R> codeCheck(ICodeCheck mCodeCheck) {
        this.mCodeCheck = mCodeCheck;
        return this;
    }

    /**
     * 改变客户端到默认（普通模式）
     */
    public BaseRequest<R> defaultClient() {
        // With no client set, execute and schedule go through the shared OkHttpServerClientImpl.
        this.mClient = null;
        return this;
    }

    /**
     * 不抛出execute方法调用时的异常,适用于不在乎返回结果的场景
     */
    public BaseRequest<R> eatException() {
        this.mEatException = true;
        return this;
    }

    public BaseRequest<R> enqueue(Object monitor) {
        throw new RuntimeException("not stub!!!");
    }

    /**
     * 传入自定义的异常Toast提示类
     */
    public BaseRequest<R> exceptionToast(IExceptionToast iExceptionToast) {
        this.exceptionToast = iExceptionToast;
        return this;
    }

    /**
     * 阻塞的执行该请求,请在非主线程执行这个方法
     */
    public R execute() throws Exception {
        // Always starts from tokenType 1, so a reused request first tries the old token. With the
        // default check, a TokenInvalidException reaches this catch only when refresh is enabled,
        // since CodeCheckDelegate otherwise wraps it; the retry sends with tokenType 2 and passes
        // false, so a second invalid token becomes OperationFailedException rather than another
        // retry.
        this.setTokenType(1);
        try {
            JSONObject jsonObject;
            if (mClient == null) {
                jsonObject = OkHttpServerClientImpl.getInstance().execute(this);
            } else {
                jsonObject = mClient.execute(this);
            }
            if (mCodeCheck == null) {
                CodeCheckDelegate.getInstance().checkGlobalCode(jsonObject, mTokenRefreshable);
            } else {
                mCodeCheck.checkGlobalCode(jsonObject);
            }
            return this.result(jsonObject);
        } catch (TokenInvalidException e) {
            if (mTokenRefreshable) {
                this.setTokenType(2);
                try {
                    JSONObject jsonObject;
                    if (mClient == null) {
                        jsonObject = OkHttpServerClientImpl.getInstance().execute(this);
                    } else {
                        jsonObject = mClient.execute(this);
                    }
                    if (mCodeCheck == null) {
                        CodeCheckDelegate.getInstance().checkGlobalCode(jsonObject, false);
                    } else {
                        mCodeCheck.checkGlobalCode(jsonObject);
                    }
                    return this.result(jsonObject);
                } catch (Exception retrye) {
                    if (mEatException) {
                        return null;
                    } else {
                        throw retrye;
                    }
                }
            } else {
                throw new OperationFailedException("错误的调用了tokenRefresh方法");
            }
        } catch (Exception error) {
            // Only connection failures from the first attempt are reported to the global framework
            // check before being eaten or rethrown.
            if (error instanceof ConnectException) {
                CodeCheckDelegate.getInstance().checkFrameworkException(error);
            }
            if (mEatException) {
                return null;
            } else {
                throw error;
            }
        }
    }

    /**
     * 获取请求体
     */
    public Request getRequest() {
        // Null until build has run.
        return request;
    }

    /**
     * 获取该请求的tokenmark
     *
     * @return 该请求的tokenmark
     */
    public String getTokenMark() {
        return this.mTokenMark;
    }

    /**
     * 获取token是否可刷新
     *
     * @return token是否可刷新
     */
    public boolean getTokenRefreshable() {
        return mTokenRefreshable;
    }

    /**
     * 获取token刷新状态码
     *
     * @return token刷新状态码,1代表使用老的token发出的请求,2代表使用最新的token发出的请求
     */
    public int getTokenType() {
        return this.tokenType;
    }

    /**
     * 取消显示toast
     */
    public BaseRequest<R> hideToast() {
        this.mHideToast = true;
        return this;
    }

    /**
     * 启用加载圈动画提示,传入需要监听生命周期的页面
     */
    public BaseRequest<R> loading(Activity bindLifecycle) {
        // Creates the shared loading UI for this Activity and binds the request to its lifecycle;
        // the indicator itself is shown later, in onSubscribe.
        LoadingDelegate.getInstance().create(bindLifecycle);
        mShowLoading = true;
        this.bindLifecycle(bindLifecycle);
        return this;
    }

    @Override
    public void onComplete() {
        // Unregisters from RequestLifecycle before clearing the weak reference, since unregister
        // needs the Activity it holds.
        if (mShowLoading) {
            LoadingDelegate.getInstance().dismissLoading();
        }
        if (mLifecycleBinder != null) {
            RequestLifecycle.getInstance().unregister(mLifecycleBinder.get(), this);
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }
    }

    @Override
    public void onError(Throwable error) {
        // The toast is shown before the loading indicator is dismissed and the lifecycle link
        // dropped, then the listener receives the error; the stack trace is printed whether or not
        // a listener handled it.
        if (error instanceof ConnectException) {
            CodeCheckDelegate.getInstance().checkFrameworkException(error);
        }
        if (this.isShowToast(error)) {
            LoadingDelegate.getInstance().showToast(this.toastText(error));
        }
        if (mShowLoading) {
            LoadingDelegate.getInstance().dismissLoading();
        }
        if (mLifecycleBinder != null) {
            RequestLifecycle.getInstance().unregister(mLifecycleBinder.get(), this);
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }
        if (listener != null) {
            listener.onFailed(error);
        }
        error.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Shows the loading indicator when the call starts and keeps the Disposable so cancel can
        // stop it.
        if (mShowLoading) {
            LoadingDelegate.getInstance().showLoading();
        }
        this.mDisposable = d;
    }

    /**
     * 重置请求
     */
    public void reset() {
        // Returns the token state to 1 so the next send uses the old token again; the token mark
        // and the refresh flag are left as they are.
        this.setTokenType(1);
    }

    /**
     * 默认执行的方式,异步执行,并进行全局返回码的检查,
     * 失败时回调listener的onFailed
     */
    public void schedule(SimplifyJSONListener<R> listener) {
        // The listener is stored before enqueueing so onNext and onError can reach it; an
        // exception thrown while enqueueing goes straight to the listener, with no toast or
        // loading cleanup.
        this.listener = listener;
        try {
            if (mClient == null) {
                OkHttpServerClientImpl.getInstance().enqueue(this);
            } else {
                mClient.enqueue(this);
            }
        } catch (Exception ee) {
            if (listener != null) {
                listener.onFailed(ee);
            }
        }
    }

    /**
     * 设置该请求的tokenmark
     *
     * @param mTokenMark token mark
     */
    public void setTokenMark(String mTokenMark) {
        this.mTokenMark = mTokenMark;
    }

    /**
     * 设置token刷新状态码
     *
     * @param mTokenType token刷新状态码,1代表使用老的token发出的请求,2代表使用最新的token发出的请求
     */
    public void setTokenType(int mTokenType) {
        this.tokenType = mTokenType;
    }

    /**
     * 设置token是否可以刷新,在网络框架发生token异常的时候可以自动进行新的请求
     *
     * @param refresh token是否可刷新
     */
    public BaseRequest<R> tokenRefresh(boolean refresh) {
        this.mTokenRefreshable = refresh;
        return this;
    }

    /**
     * 获取异常提示文本
     */
    private String toastText(Throwable error) {
        // Uses the same precedence as isShowToast: per-request formatter, then the global
        // RuntimeHelper.et, then ExceptionUtils.
        if (exceptionToast != null) {
            return exceptionToast.formatExceptionMessage(error);
        } else if (RuntimeHelper.et != null) {
            return RuntimeHelper.et.formatExceptionMessage(error);
        } else {
            return ExceptionUtils.formatExceptionMessage(error);
        }
    }

    /**
     * 合并自定义header和默认header
     */
    private Headers joinHeader(Headers defaultHeader) {
        // Builder.set replaces every existing value for a name, so an extra header wins over a
        // default of the same name; only one value per extra name is copied, since get returns a
        // single value.
        Set<String> keys = this.getExtHeader().names();
        Headers.Builder builder = defaultHeader.newBuilder();
        for (String key : keys) {
            builder.set(key, this.getExtHeader().get(key));
        }
        return builder.build();
    }

    @Override
    public void onNext(JSONObject t) {
        try {
            // Saves the tokenType this reply's request was sent with, before the default path
            // below sets it to 2.
            int sentTokenType = this.tokenType;

            try {
                if (this.mCodeCheck != null) {
                    this.mCodeCheck.checkGlobalCode(t);
                } else {
                    // token刷新逻辑.
                    // 1. 若token状态为可刷新,token不为空,当前状态为使用老token的结果,则使用最新的token进行请求
                    // 2. 其他情况,为错误请求,直接抛出错误
                    boolean changeToken = mTokenRefreshable && this.tokenType == 1
                            && this.mTokenMark.length() > 0;
                    // 更新tokentype为2
                    this.tokenType = 2;
                    // 检测全局返回码
                    CodeCheckDelegate.getInstance().checkGlobalCode(t, changeToken);
                }
                // Without a listener the reply is checked but result is not called.
                if (listener != null) {
                    R result = this.result(t);
                    listener.onSuccess(result);
                }
            } catch (TokenInvalidException e) {
                // This repeats the changeToken test with the tokenType this response was sent with,
                // because tokenType may already have been set to 2 above.
                if (mTokenRefreshable && sentTokenType == 1 && this.mTokenMark.length() > 0) {
                    // Resends through schedule with the same listener; the new reply arrives in
                    // onNext with tokenType 2, so no further retry follows.
                    this.setTokenType(2);
                    RuntimeHelper.logDebug(TAG + "request retry-->[" + this.url() + "]:" + this.info());
                    this.schedule(listener);
                } else {
                    throw new OperationFailedException(e);
                }
            }
        } catch (Exception e) {
            // Exceptions here, including wrapped token errors and those from result or the
            // listener's onSuccess, go to onError instead of out of onNext.
            this.onError(e);
        }
    }

    /**
     * 通过WYHttpClientOption配置来创建Client
     */
    public BaseRequest<R> client(WYHttpClientOption mOption) {
        // A null option falls back to client(), which uses the shared client's option.
        if (mOption == null) {
            Log.e(TAG, "privately client mOption is null!!!");
            return this.client();
        }
        this.mClient = new PrivatelyServiceClient(mOption);
        return this;
    }

    /**
     * 通过证书文件流和默认配置来创建Client
     */
    public BaseRequest<R> client(InputStream cerisStream) {
        // A null stream falls back to client(), which creates a client without a certificate
        // stream.
        if (cerisStream == null) {
            Log.e(TAG, "privately client cer is null!!!");
            return this.client();
        }
        WYHttpClientOption mOption = OkHttpServerClientImpl.getInstance().getmOption();
        this.mClient = new PrivatelyServiceClient(mOption, cerisStream);
        return this;
    }

    /**
     * 通过默认的WYHttpClientOption配置来创建Client
     */
    public BaseRequest<R> client() {
        // Builds a new PrivatelyServiceClient from the shared OkHttpServerClientImpl option rather
        // than reusing the shared client itself.
        WYHttpClientOption mOption = OkHttpServerClientImpl.getInstance().getmOption();
        this.mClient = new PrivatelyServiceClient(mOption);
        return this;
    }

    /**
     * 返回的PrivatelyServiceClient
     *
     * @return privately服务通信client
     */
    public PrivatelyServiceClient getClient() {
        // Null when the shared default client is in use.
        return this.mClient;
    }
}

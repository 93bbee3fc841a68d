/*
 * Describes one JSON API call and also acts as the RxJava observer that receives its reply.
 * Subclasses supply url, body, headers and result parsing, and build turns them into an OkHttp
 * request. The request is sent by RequestDispatcher or by a request-owned HttpServerClient.
 * schedule delivers the reply asynchronously to a ResultCallback, while execute blocks and returns
 * the result. Both paths run the reply through a global code check, and a token error triggers one
 * retry with tokenType raised from 1 to 2. Fluent setters configure the loading dialog, toasts,
 * exception swallowing and lifecycle binding before the request is sent.
 */
package net.garrobex;

import android.app.Activity;
import android.util.Log;

import com.ixverel.ydjk.net.exception.ExceptionHelper;
import com.ixverel.ydjk.net.exception.ExceptionMessageFormatter;
import com.ixverel.ydjk.net.exception.NCOperationFailedException;
import com.ixverel.ydjk.net.exception.NCTokenInvalidException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Set;

import net.melsatia.GlobalCodeChecker;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import org.json.JSONObject;

public abstract class BaseRequest<R> implements Observer<JSONObject> {
    private final static String TAG = "BaseRequest";
    /**
     * When set, execute returns null instead of throwing for most failures; the asynchronous path
     * does not read it.
     */
    private boolean mEatException = false;
    private boolean mHideToast = false;
    /**
     * Set by loading. It decides whether the dialog is dismissed and, when no per-request
     * formatter exists, whether a toast may be shown.
     */
    private boolean mShowLoading = false;
    private Disposable mDisposable;
    /**
     * Weak so that a held request does not keep the Activity reachable; null when the request is
     * not bound.
     */
    private WeakReference<Activity> mLifecycleBinder;
    /**
     * Token value returned by TokenChecker2.fetchToken. While it is empty, onNext turns a token
     * error into a plain failure instead of retrying.
     */
    private String mTokenMark = "";
    /**
     * 1 on a normal attempt and 2 on the retry after a token error; passed to fetchToken as is.
     */
    private int tokenType = 1;
    /**
     * Copied from the global default when the request is constructed, so later changes to the
     * default do not reach existing requests.
     */
    private boolean mTokenRefreshable = NetLog.tokenRefreshable;
    /**
     * Null means the shared RequestDispatcher sends this request.
     */
    private HttpServerClient mClient;
    private ResultCallback<R> listener;
    /**
     * Per-request replacement for the GlobalCodeManager check; when it is set, the refresh flag is
     * never passed to checkResponse.
     */
    private GlobalCodeChecker mCodeCheck;

    /**
     * Per-request formatter that takes precedence over NetLog.errorHandler for both the toast
     * decision and the toast text.
     */
    private ExceptionMessageFormatter exceptionHandler;

    /**
     * 此处用于再次校验是否应该展示异常信息到UI界面上
     *
     * @param e -- 异常
     * @return -- 是否应该展示出来
     */
    private boolean isShowToast(Throwable e) {
        // A per-request formatter decides alone and ignores mShowLoading and mHideToast. The other
        // two branches toast only for requests that called loading and not hideToast. Example:
        // loading set, no formatters, and ExceptionHelper.isRetryable true gives no toast.
        if (exceptionHandler != null) {
            return !exceptionHandler.isHideToast(e);
        } else if (NetLog.errorHandler != null) {
            return mShowLoading && !mHideToast && !NetLog.errorHandler.isHideToast(e);
        } else {
            return mShowLoading && !mHideToast && !ExceptionHelper.isRetryable(e);
        }
    }

    /**
     * Same precedence as isShowToast: per-request formatter, then the global NetLog.errorHandler,
     * then ExceptionHelper.
     */
    private String toastText(Throwable throwable) {
        if (exceptionHandler != null) {
            return exceptionHandler.formatExceptionMessage(throwable);
        } else if (NetLog.errorHandler != null) {
            return NetLog.errorHandler.formatExceptionMessage(throwable);
        } else {
            return ExceptionHelper.getErrorMessage(throwable);
        }
    }

    public BaseRequest<R> bindLifecycle(Activity acy) {
        mLifecycleBinder = new WeakReference<>(acy);
        // onComplete and onError unregister the request again and clear the weak reference.
        RequestLifecycleTracker.getInstance().register(acy, this);
        return this;
    }

    protected Request build(AuthProvider options) throws Exception {
        RequestBody body = null;
        // Only methods for which OkHttp requires a body get one, and GET keeps a null body.
        // Request.Builder.method rejects a null body for body methods and a non-null body for GET.
        if (HttpMethod.requiresRequestBody(createMethod())) {
            body = buildBody();
        }

        Headers header = buildHeader(options);
        // Extra headers are merged over the base ones; see joinHeader.
        if (getExtHeader() != null) {
            header = joinHeader(header);
        }
        return new Request.Builder()
                .headers(header)
                .url(createUrl(url()))
                .method(createMethod(), body)
                .build();
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Disposing stops the stream, so no further onNext or onError reaches this request.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mLifecycleBinder != null) {
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }

        if (mShowLoading) {
            LoadingDialogManager.getInstance().dismissLoading();
        }

        // A failure in the listener's own cancel is only printed, so the listener below is still
        // cleared.
        try {
            if (listener instanceof CancelableListener) {
                ((CancelableListener) listener).cancel();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // With the listener null, later success or failure paths skip the callback.
        listener = null;
    }

    public BaseRequest<R> client(AuthProvider options, InputStream cer) {
        // Falls back in steps: null options uses the dispatcher's options with the certificate,
        // and client(cer) in turn drops to client() when cer is null.
        if (options == null) {
            Log.e(TAG, "privately client mOption is null!!!");
            return client(cer);
        }
        mClient = new HttpServerClient(options, cer);
        return this;
    }

    public BaseRequest<R> codeCheck(GlobalCodeChecker listener) {
        mCodeCheck = listener;
        return this;
    }

    /**
     * 此方法应该只能在此class内部调用
     *
     * @return method POST GET
     */
    protected String createMethod() {
        // Null or empty getMethod means POST. The default getMethod returns an empty string, so a
        // subclass that does not override it sends POST.
        if (getMethod() != null && getMethod().length() > 0) {
            return getMethod();
        }

        return "POST";
    }

    /**
     * 根据baseUrl 拼接出
     *
     * @param action --发帖 等
     * @return -- base/action
     */
    protected String createUrl(String action) {
        // Plain concatenation with no separator added. The default getDomain returns an empty
        // string, so NetLog.prefix is used unless a subclass overrides it.
        if (getDomain() != null && getDomain().length() > 0) {
            return getDomain() + action;
        } else {
            return NetLog.prefix + action;
        }

    }

    public BaseRequest<R> defaultClient() {
        // Clearing mClient routes the next send back through RequestDispatcher.
        mClient = null;
        return this;
    }

    public BaseRequest<R> eatException() {
        mEatException = true;
        return this;
    }

    public BaseRequest<R> enqueue(Object callback) {
        throw new RuntimeException("not stub!!!");
    }

    public BaseRequest<R> exceptionToast(ExceptionMessageFormatter toast) {
        exceptionHandler = toast;
        return this;
    }

    /**
     * 同步的调用方式
     *
     * @return 协议的返回结构
     * @throws NCOperationFailedException
     */
    public R execute() throws Exception {
        // Every call starts at tokenType 1, so a request reused after a retry begins again as a
        // first attempt.
        setTokenType(1);
        try {
            JSONObject jsonObject = null;
            if (mClient == null) {
                jsonObject = RequestDispatcher.getInstance().executeSync(this);
            } else {
                jsonObject = mClient.sendSync(this);
            }

            // With the global checker, a token error surfaces as NCTokenInvalidException only when
            // refreshing is on. Otherwise checkResponse wraps it as NCOperationFailedException,
            // and the general catch handles it.
            if (mCodeCheck == null) {
                GlobalCodeManager.getInstance().checkResponse(jsonObject, mTokenRefreshable);
            } else {
                mCodeCheck.checkGlobalCode(jsonObject);
            }

            return result(jsonObject);
        } catch (NCTokenInvalidException e) {
            // This throw is not caught by the sibling catch clause below, so it escapes even when
            // eatException was set.
            if (!mTokenRefreshable) {
                throw new NCOperationFailedException("错误的调用了tokenRefresh方法");
            }

            // 走到这里 ，说明自己已经校验过此错误码 无效请重新登录
            // 那就强制获取token 之后 再trigger一下逻辑
            setTokenType(2);

            // Only one retry happens. With the global checker, checkResponse gets false here, so a
            // second token error arrives as NCOperationFailedException rather than another token
            // exception.
            try {
                JSONObject jsonObject = null;
                if (mClient == null) {
                    jsonObject = RequestDispatcher.getInstance().executeSync(this);
                } else {
                    jsonObject = mClient.sendSync(this);
                }

                if (mCodeCheck == null) {
                    GlobalCodeManager.getInstance().checkResponse(jsonObject, false);
                } else {
                    mCodeCheck.checkGlobalCode(jsonObject);
                }
                return result(jsonObject);
            } catch (Exception er) {
                // Failures of the retry are rethrown or swallowed here and never reach the general
                // catch below.
                if (!mEatException) {
                    throw er;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any other failure, including a wrapped token error, returns null when eatException
            // was set.
            if (!mEatException) {
                throw e;
            } else {
                return null;
            }
        }
    }

    public String getTokenMark() {
        return mTokenMark;
    }

    /**
     * 获取当前token的刷新策略
     *
     * @return true-允许token刷新，false-禁止token刷新
     */
    public boolean getTokenRefreshable() {
        return mTokenRefreshable;
    }

    public int getTokenType() {
        return tokenType;
    }

    public BaseRequest<R> hideToast() {
        mHideToast = true;
        return this;
    }

    /**
     * 显示加载框并绑定页面生命周期
     *
     * @param activity -- context
     * @return --
     */
    public BaseRequest<R> loading(Activity activity) {
        // The dialog is shown at once, before anything is sent; cancel, onComplete or onError
        // dismiss it.
        LoadingDialogManager.getInstance().showLoading(activity);
        mShowLoading = true;

        bindLifecycle(activity);

        return this;
    }

    @Override
    public void onComplete() {
        // Runs after a reply has been handled and also from schedule when sending fails
        // synchronously.
        if (mShowLoading) {
            LoadingDialogManager.getInstance().dismissLoading();
        }

        if (mLifecycleBinder != null) {
            RequestLifecycleTracker.getInstance().unregister(mLifecycleBinder.get(), this);
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        // The toast decision comes first, then the same cleanup as onComplete, and only then is
        // the listener told of the failure.
        if (isShowToast(e)) {

            LoadingDialogManager.getInstance().showToast(toastText(e));
        }

        if (mShowLoading) {
            LoadingDialogManager.getInstance().dismissLoading();
        }

        if (mLifecycleBinder != null) {
            RequestLifecycleTracker.getInstance().unregister(mLifecycleBinder.get(), this);
            mLifecycleBinder.clear();
            mLifecycleBinder = null;
        }

        if (listener != null) {
            listener.onFailed(e);
        }

        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is kept so cancel can stop the stream; onRequestStart runs only for
        // requests that called loading.
        if (mShowLoading) {
            LoadingDialogManager.getInstance().onRequestStart();
        }
        mDisposable = d;
    }

    /**
     * 重置这个request对象的token类型
     */
    public void reset() {
        // Marks the next send as a first attempt again, so a token error can once more trigger a
        // retry.
        setTokenType(1);
    }

    public void schedule(ResultCallback<R> listener) {
        // Stored before sending because the reply arrives later through onNext or onError on this
        // same object.
        this.listener = listener;
        try {
            if (mClient == null) {
                RequestDispatcher.getInstance().dispatch(this);
            } else {
                mClient.send(this);
            }
        } catch (Exception e) {
            // The same cleanup as a finished request: the loading dialog and lifecycle binding go.
            onComplete();

            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    public void setTokenMark(String tokenMark) {
        mTokenMark = tokenMark;
    }

    public void setTokenType(int type) {
        tokenType = type;
    }

    /**
     * 是否使用token懒更新的方式
     * 在每次request的时刻再更新token，
     * 而不是token定时更新
     */
    public BaseRequest<R> tokenRefresh(boolean refresh) {
        // Read when the request is sent and again when the reply is checked, so it must be set
        // before schedule or execute.
        mTokenRefreshable = refresh;
        return this;
    }

    @Override
    public void onNext(JSONObject value) {
        // Captured before tokenType is overwritten below, so the catch still knows whether this
        // reply came from the first attempt.
        boolean firstAttempt = tokenType == 1;
        try {
            try {
                if (mCodeCheck != null) {
                    // 此处有自定义逻辑的 交给业务自己去处理
                    mCodeCheck.checkGlobalCode(value);
                } else {
                    // A retry is possible only on a first attempt with refreshing on and a
                    // non-empty token mark. Example: refreshable, tokenType 1 and a mark give
                    // needRefresh true, so a token error is rethrown and caught below. On the
                    // retry, tokenType is 2, needRefresh is false, and the same error arrives as
                    // NCOperationFailedException.
                    boolean needRefresh = mTokenRefreshable && tokenType == 1 && mTokenMark.length() > 0;
                    tokenType = 2;
                    GlobalCodeManager.getInstance().checkResponse(value, needRefresh);
                }

                // Exceptions from result parsing or from onSuccess fall to the outer catch and
                // reach onError.
                if (listener != null) {
                    listener.onSuccess(result(value));
                }
            } catch (NCTokenInvalidException e) {
                // Without refreshing or a token mark, or after a retry, the token error becomes a
                // plain failure and goes to onError.
                if (!firstAttempt || !mTokenRefreshable || mTokenMark.length() <= 0) {
                    throw new NCOperationFailedException(e);
                }
                // The retry sends this same object again through schedule with the same listener,
                // and fetchToken now receives tokenType 2.
                setTokenType(2);
                NetLog.log(TAG + "request retry-->[" + url() + "]:" + info());
                schedule(listener);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * 使用证书，方式原理同上
     *
     * @param cer 证书
     */
    public BaseRequest<R> client(InputStream cer) {
        if (cer == null) {
            Log.e(TAG, "privately client cer is null!!!");
            return client();
        }
        // Needs RequestDispatcher.init to have run first; getInstance throws otherwise.
        AuthProvider options = RequestDispatcher.getInstance().getOptions();
        mClient = new HttpServerClient(options, cer);
        return this;
    }

    /**
     * 使用默认配置创建独立的client
     */
    public BaseRequest<R> client() {
        AuthProvider options = RequestDispatcher.getInstance().getOptions();
        mClient = new HttpServerClient(options);
        return this;
    }

    protected abstract RequestBody buildBody() throws Exception;

    protected abstract Headers buildHeader(AuthProvider options) throws Exception;

    /**
     * 自定义域名 默认返回空
     *
     * @return domain
     */
    public String getDomain() {
        return "";
    }

    /**
     * 可选方法 默认返回空
     */
    public Headers getExtHeader() {
        return null;
    }

    /**
     * 请求方法 默认返回空
     *
     * @return method POST GET
     */
    public String getMethod() {
        return "";
    }

    /**
     * Text logged next to the request URL.
     */
    protected abstract String info() throws Exception;

    /**
     * query joinHeader
     *
     * @param header 原始header
     * @return 增补后的header
     */
    private Headers joinHeader(Headers header) {
        // Each extra header name replaces any base header with the same name. For a name with
        // several values only the last is kept, because Headers.get returns the last value.
        Set<String> allHeader = getExtHeader().names();
        Headers.Builder builder = header.newBuilder();
        for (String headerKey : allHeader) {
            builder.set(headerKey, getExtHeader().get(headerKey));
        }
        return builder.build();
    }

    /**
     * When true, dispatch fails the request with NCLoginTokenErrorException if AuthProvider has no
     * token; executeSync does not check this.
     */
    public boolean needLogin() {
        return false;
    }

    /**
     * Parses the checked reply into R; its exceptions reach onError or the caller of execute.
     */
    protected abstract R result(JSONObject json) throws Exception;

    /**
     * Action path that createUrl appends to the domain or NetLog.prefix.
     */
    protected abstract String url();
}

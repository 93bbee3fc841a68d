/*
 * Static facade that configures the HTTP layer once per process. initialize stores the Application
 * and the certificate asset names, builds both OkHttpServerClientImpl and
 * CompatibilityServerClient from the same option, and registers RequestLifecycle for activity
 * callbacks. The other setters write global flags into RuntimeHelper or pass handlers to delegates
 * and TokenChecker, so they change shared state that later requests read. configDNS must run
 * before initialize, because initialize reads mDns at that moment. initTokenChecker must run
 * before the token methods, since they go through TokenChecker.getInstance. Certificate
 * replacement rebuilds both clients and opens a separate stream for each, because each init or
 * upgrade consumes its own.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.Application;

import com.talvetor.talriro.common.server.exception.IExceptionToast;
import com.talvetor.talriro.common.server.module.ICodeCheck;
import com.talvetor.talriro.common.server.module.ILoadingHandler;
import com.talvetor.talriro.common.server.token.TokenChecker;
import com.talvetor.talriro.common.server.token.ValidTokenListener;
import com.talvetor.talriro.common.server.upgrade.AbsUpgradeObserver;
import com.talvetor.talriro.common.server.upgrade.CerConfig;
import com.talvetor.talriro.common.server.upgrade.UpgradeFlow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Dns;

/**
 * HTTP客户端
 */

public class NetClient {
    /**
     * Set only by the initialize overloads that take isDoctor; the two-argument overload leaves it
     * at its previous value, which is false if it was never set.
     */
    private static boolean mIsDoctor;
    private static Application mContext;
    private static String[] mCer;
    /**
     * Read only when an initialize overload runs; a later configDNS call does not reach clients
     * already built.
     */
    private static Dns mDns;

    public static Application getContext() {
        return mContext;
    }

    /**
     * Returns the certificate asset names given to initialize, not the certificate contents; it
     * stays null if only the two-argument initialize has run.
     */
    public static String[] getCer() {
        return mCer;
    }

    public static boolean getIsDoctor() {
        return mIsDoctor;
    }

    /**
     * 初始化方法，所有权限开放。
     *
     * @param context 上下文
     * @param option  客户端配置
     */
    public static void initialize(Application context, WYHttpClientOption option) {
        mContext = context;
        // Both clients are built without certificate streams and without the configured DNS;
        // mIsDoctor and mCer are left untouched.
        OkHttpServerClientImpl.init(option);
        CompatibilityServerClient.init(option);
        context.registerActivityLifecycleCallbacks(RequestLifecycle.getInstance());
    }

    /**
     * 初始化方法，所有权限开放。
     *
     * @param context 上下文
     * @param option  客户端配置
     */
    public static void initialize(Application context, WYHttpClientOption option, boolean isDoctor, String cer) {
        mContext = context;
        mIsDoctor = isDoctor;
        mCer = new String[]{cer};
        try {
            // The same asset is opened twice so each client reads its own stream. If the first
            // open throws, neither client is initialized. If the second throws, only
            // OkHttpServerClientImpl is. In both cases the error is only printed and the lifecycle
            // callbacks are still registered below.
            OkHttpServerClientImpl.init(option, mDns, context.getAssets().open(cer));
            CompatibilityServerClient.init(option, mDns, context.getAssets().open(cer));
        } catch (IOException e) {
            e.printStackTrace();
        }


        context.registerActivityLifecycleCallbacks(RequestLifecycle.getInstance());
    }

    /**
     * 初始化方法，所有权限开放。
     *
     * @param context 上下文
     * @param option  客户端配置
     * @param args    可变参数
     */
    public static void initialize(Application context, WYHttpClientOption option, boolean isDoctor, String... args) {
        mContext = context;
        mCer = args;
        mIsDoctor = isDoctor;
        try {
            // Two separate stream arrays are opened, one per client, in the order of args; with no
            // args both clients receive empty arrays.
            InputStream[] iss = new InputStream[args.length];
            for (int i = 0; i < args.length; i++) {
                iss[i] = context.getAssets().open(args[i]);
            }
            OkHttpServerClientImpl.init(option, mDns, iss);
            InputStream[] iss1 = new InputStream[args.length];
            for (int i = 0; i < args.length; i++) {
                iss1[i] = context.getAssets().open(args[i]);
            }
            CompatibilityServerClient.init(option, mDns, iss1);
        } catch (IOException e) {
            // An IOException from any asset stops the remaining opens; a client already
            // initialized keeps its new state, and the registration below still runs.
            e.printStackTrace();
        }


        context.registerActivityLifecycleCallbacks(RequestLifecycle.getInstance());
    }

    /**
     * Takes effect only if called before an initialize overload that takes isDoctor, since only
     * those pass mDns to the clients.
     */
    public static void configDNS(Dns dns) {
        mDns = dns;
    }

    /**
     * 需要在Application初始化之后，在所有的初始化初始化调用，否则将产生不可预料的错误。
     *
     * @param mode true为调试模式,false里
     */
    public static void debugMode(boolean mode) {
        RuntimeHelper.DEBUG = mode;
    }

    /**
     * 配置默认服务器域名。
     *
     * @param dom 域名
     */
    public static void domain(String dom) {
        RuntimeHelper.DOMAIN = dom;
    }

    /**
     * 配置异常提示方法
     *
     * @param toast 异常提示实现
     */
    public static void exceptionToast(IExceptionToast toast) {
        RuntimeHelper.et = toast;
    }

    public static void codeCheck(ICodeCheck check) {
        com.talvetor.talriro.common.server.okhttp.CodeCheckDelegate.init(check);
    }

    /**
     * 替换新的证书操作
     * @param app      当前应用
     * @param internal 本地证书
     * @param observer 观察者
     * @param request  请求
     */
    public static void checkCer(Application app, String internal, AbsUpgradeObserver observer, JSONRequest<CerConfig> request) {
        // The request is scheduled with a listener that starts the certificate upgrade flow when
        // it succeeds; the caller's observer is handed on to that flow.
        request.schedule(new UpgradeRequestListener(app, internal, observer));
    }

    /**
     * Callback for the certificate config request; it holds the app, the local certificate name
     * and the observer until the response arrives.
     */
    private static class UpgradeRequestListener implements SimplifyJSONListener<CerConfig> {

        private Application mContext;
        private String mInternalCer;
        private AbsUpgradeObserver mObserver;

        public UpgradeRequestListener(Application app, String internal, AbsUpgradeObserver observer) {
            mContext = app;
            mInternalCer = internal;
            mObserver = observer;
        }

        @Override
        public void onSuccess(CerConfig data) {

            // Creates the certificate directory under the app's files directory if it is absent,
            // then passes it to the flow through data.dir.
            File cer = new File(mContext.getFilesDir() + "cer/");
            if (!cer.exists()) {
                cer.mkdirs();
            }

            data.dir = cer;

            // A new flow is created for each response, seeded with the local certificate name, and
            // enqueued with the fetched config and the observer.
            UpgradeFlow flow = new UpgradeFlow(mContext, mInternalCer);

            flow.enqueue(data, mObserver);
        }

        @Override
        public void onFailed(Throwable e) {

        }
    }

    /**
     * 修改为新的线程池
     */
    public static void modifyThreadPool() {
        // Only sets a global flag in RuntimeHelper; this method does not rebuild any existing
        // scheduler.
        RuntimeHelper.NEW_THREAD_POOL = true;
    }

    /**
     * 替换新的证书操作
     *
     * @param filePath 证书文件路径
     */
    public static boolean newCertificate(File filePath) {
        try {
            // Each client gets its own FileInputStream of the same file. Any exception yields
            // false. If the second step throws, OkHttpServerClientImpl has already been rebuilt
            // with the new certificate.
            OkHttpServerClientImpl.getInstance().upgradeCer(new FileInputStream(filePath));
            CompatibilityServerClient.getInstance().upgradeCer(new FileInputStream(filePath));

            return true;

        } catch (Exception e) {

            return false;
        }
    }

    /**
     * 使用assets中的证书替换
     *
     * @param context  上下文
     * @param fileName 证书文件名
     */
    public static void newCertificate(Application context, String fileName) {
        try {
            // Same two-stream pattern as the File overload, but failures are only printed and
            // nothing is returned.
            OkHttpServerClientImpl.getInstance().upgradeCer(context.getAssets().open(fileName));
            CompatibilityServerClient.getInstance().upgradeCer(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量替换新的证书操作
     *
     * @param filePaths 证书文件路径
     */
    public static boolean newCertificate(String... filePaths) {
        try {
            // All streams for both clients are opened before either client is touched, so a
            // missing file returns false with both clients unchanged.
            InputStream[] iss1 = new InputStream[filePaths.length];
            for (int i = 0; i < filePaths.length; i++) {
                File filePath = new File(filePaths[i]);
                iss1[i] = new FileInputStream(filePath);
            }

            InputStream[] iss2 = new InputStream[filePaths.length];
            for (int i = 0; i < filePaths.length; i++) {
                File filePath = new File(filePaths[i]);
                iss2[i] = new FileInputStream(filePath);
            }

            // CompatibilityServerClient is rebuilt first; if the second upgrade throws, only that
            // client holds the new certificates.
            CompatibilityServerClient.getInstance().upgradeCer(iss2);
            OkHttpServerClientImpl.getInstance().upgradeCer(iss1);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Must run before setValidToken, resetValidToken and refreshToken, which all go through
     * TokenChecker.getInstance.
     */
    public static void initTokenChecker(ValidTokenListener validTokenListener) {
        TokenChecker.init(validTokenListener);
    }

    public static void setValidToken(String token, long lifeTime, long lastActiveTime, String brief) {
        TokenChecker.getInstance().setValidToken(token, lifeTime, lastActiveTime, brief);
    }

    public static void resetValidToken() {
        TokenChecker.getInstance().resetValidToken();
    }

    public static void tokenRefreshable(boolean enable) {
        RuntimeHelper.TOKEN_REFRESHABLE = enable;
    }

    public static void refreshToken(String mark) {
        // Refreshes without a listener; RefreshTokenObserver checks for null before each callback.
        refreshToken(mark, null);
    }

    public static void refreshToken(String mark, SimplifyJSONListener<String> listener) {
        // The refresh runs inside TokenChecker, and the wrapped listener receives each emitted
        // token or the error.
        TokenChecker.getInstance().asyncRefresh(mark, new RefreshTokenObserver(listener));
    }

    public static void Loading(ILoadingHandler iLoadingHandler) {
        LoadingDelegate.init(iLoadingHandler);
    }

    /**
     * Adapts the Rx observer callbacks to a SimplifyJSONListener and skips them when no listener
     * was given.
     */
    static class RefreshTokenObserver implements Observer<String> {

        private SimplifyJSONListener<String> mListener;

        RefreshTokenObserver(SimplifyJSONListener<String> listener) {
            mListener = listener;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            if (mListener != null)
                mListener.onSuccess(s);
        }

        @Override
        public void onError(Throwable e) {
            if (mListener != null)
                mListener.onFailed(e);
        }

        @Override
        public void onComplete() {

        }
    }
}

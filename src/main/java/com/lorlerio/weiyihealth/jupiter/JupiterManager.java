/*
 * Starts the messaging SDK once per process and logs the session user in to it. login first calls
 * init, then logs in right away if the SDK's service is bound; otherwise it sets pendingLogin, and
 * the bind listener acts on that in onServiceConnected. The three static flags are shared by login
 * and that listener under the class lock. System messages are routed through
 * SystemMessageDispatcher to a SessionSystemMessageListener.
 */
package com.lorlerio.weiyihealth.jupiter;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlerio.basesdk.base.user.UserData;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnAIDLBindStatusListener;
import com.talriro.jupiter.client.BinderManager;
import com.talriro.jupiter.client.WDCustomConfiguration;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.response.LoginResponse;
import com.tellerel.ydjk.base.config.AppConfig;

/**
 * The app's messaging (IM) entry: starts the SDK once, with the session's user logs in to it,
 * and routes its system messages to SystemMessageDispatcher (kicked off or token expired ends the
 * session).
 */
public class JupiterManager {
    /**
     * Set true before the setup runs, so init does its work at most once per process.
     */
    private static boolean inited;
    /**
     * True from onServiceConnected until onServiceDisconnected. login reads it to choose between
     * logging in now and deferring.
     */
    private static boolean connected;
    /**
     * Records that a login was asked for while the service was unbound. doLogin clears it.
     */
    private static boolean pendingLogin;

    /**
     * Logs the logged-in user (UserDataManager) in to messaging; before the service is bound the
     * login runs once it is.
     */
    public static synchronized void login() {
        // If AppConfig.application is still null, init returns without setting inited, and the
        // login stays pending. A later login call, once the application is set, retries the setup.
        init(AppConfig.application);
        if (connected) {
            doLogin();
        } else {
            pendingLogin = true;
        }
    }

    static synchronized void init(Application app) {
        // A null app leaves inited false, so a later call can still do the setup.
        if (inited || app == null) {
            return;
        }
        inited = true;
        WDCustomConfiguration config = new WDCustomConfiguration();
        config.application = app;
        // appKey reuses appId. An empty AppConfig.appId falls back to the package name.
        config.appId = TextUtils.isEmpty(AppConfig.appId) ? app.getPackageName() : AppConfig.appId;
        config.appKey = config.appId;
        config.appSecret = AppConfig.appSecret;
        // the app's server setting (see AppConfig.applyServerSetting) also serves messaging;
        // unset, assets/jupiter.properties applies
        String server = System.getProperty("app.server");
        if (!TextUtils.isEmpty(server)) {
            Uri uri = Uri.parse(server);
            config.ip = uri.getHost();
            config.port = uri.getPort();
            config.echatApiServer = server;
            // log/net-diagnosis upload and files, at the paths of assets/jupiter.properties
            config.reportServer = server;
            config.monitorServer = server + "/monitor";
            config.fileRequestServer = server + "/kano";
            config.fileLoadServer = server + "/kano/file";
        }
        // The dispatcher gets its callback before it is registered with WDManager.
        SystemMessageDispatcher.getInstance().setCallback(new SessionSystemMessageListener(app));
        WDManager.getInstance().addSystemMessageListener(SystemMessageDispatcher.getInstance());
        // The bind listener is installed before WDManager.init, so it is in place when the service
        // binds.
        BinderManager.getInstance().setAIDLBindStatusListener(new OnAIDLBindStatusListener() {
            @Override
            public void onServiceConnected() {
                // This takes the same class lock as login, so a login call cannot fall between
                // reading connected and setting pendingLogin.
                synchronized (JupiterManager.class) {
                    connected = true;
                    if (pendingLogin) {
                        doLogin();
                    }
                }
            }

            @Override
            public void onServiceDisconnected() {
                // After a disconnect, login calls are deferred until the next onServiceConnected.
                connected = false;
            }
        });
        WDManager.getInstance().init(config);
    }

    private static void doLogin() {
        // The flag is cleared first, so a deferred login runs only once even when the user check
        // below returns early.
        pendingLogin = false;
        UserData user = UserDataManager.getInstance().getUserData();
        // Without a user id and token nothing is sent. Because the pending flag is already
        // cleared, a new login call is needed once the session has them.
        if (user == null || TextUtils.isEmpty(user.getUserId()) || TextUtils.isEmpty(user.getToken())) {
            return;
        }
        WDManager.getInstance().setLoginInfo(user.getUserId(), user.getToken());
        WDManager.getInstance().login(user.getUserId(), user.getToken(), false, new ModuleCallBack<LoginResponse>() {
            @Override
            public void onModuleCallBackSuccess(LoginResponse result) {
                // The result is only logged; a failed login is not retried here.
                WYLogUtils.d("JupiterManager", "im login " + (result != null && result.success ? "ok" : "failed"));
            }

            @Override
            public void onModuleCallBackFailed(int errCode, String errMsg) {
                WYLogUtils.e("JupiterManager", "im login failed " + errCode + " " + errMsg);
            }
        });
    }
}

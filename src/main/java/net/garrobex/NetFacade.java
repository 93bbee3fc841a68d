/*
 * Static entry points for the network layer. Most of them write shared NetLog settings that
 * requests read later. init wires the dispatcher, token checker, default client and Activity
 * lifecycle tracking from one AuthProvider.
 */
package net.garrobex;

import android.app.Application;

import net.melsatia.GlobalCodeChecker;
import net.zalrefen.TokenChecker2;

public class NetFacade {


    public static void setCodeChecker(GlobalCodeChecker checker) {
        // Replaces the GlobalCodeManager instance, so replies checked afterwards use this checker.
        GlobalCodeManager.setCodeChecker(checker);
    }

    /**
     * 设置日志打印 开启关闭
     *
     * @param logEnabled --
     */
    public static void setLogEnabled(boolean logEnabled) {
        NetLog.enabled = logEnabled;
    }

    /**
     * 设置网关地址
     *
     * @param domain 新网关地址
     */
    public static void setDomain(String domain) {
        NetLog.prefix = domain;
    }

    public static void init(Application application, AuthProvider options) {
        // The dispatcher is created first, since BaseRequest.client and schedule look it up
        // through getInstance.
        RequestDispatcher.init(options);
        TokenChecker2.init(options);
        ClientBootstrap.initialize(options);
        // Lets RequestLifecycleTracker receive Activity lifecycle events for requests bound with
        // bindLifecycle.
        application.registerActivityLifecycleCallbacks(RequestLifecycleTracker.getInstance());
    }

    public static void setTokenRefreshDefault(boolean refresh) {
        // Read only when a request is constructed, so it affects requests created after the call.
        NetLog.tokenRefreshable = refresh;
    }
}

package com.tellerel.ydjk.base.config;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.talvetor.talriro.common.server.module.ILoadingHandler;

/**
 * Process-wide configuration, filled by MainProcessInitializer's config task.
 */
public class AppConfig {
    public static Application application;
    public static Context context;
    public static Context appContext;
    public static String packageName;
    public static String APPLICATION_ID;
    public static ILoadingHandler loadingHandler;
    public static String version;
    public static String versionName;
    public static String VERSION_NAME;
    public static int versionCode;
    public static boolean debug;
    public static String buglyAppId;
    public static String packageId;
    public static String channel;
    public static String channelCode;
    public static String appId;
    public static String APP_ID;
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String appSecret;
    public static String wyAppId;
    public static String memberId;
    public static String enterpriseIndexCode;
    /**
     * Hosts: apiUrl and the H5 urls are set by the config task; the *BaseUrl/apiDomain/serviceUrl
     * names that the requests and pages read are filled from them there.
     */
    public static String apiUrl;
    public static String apiBaseUrl;
    public static String apiDomain;
    public static String serviceUrl;
    public static String h5Url;
    public static String yidunH5Url;
    public static String h5BaseUrl;
    public static String healthMallUrl;

    /**
     * Host of the H5 pages, where the page's session cookie goes.
     */
    public static String getH5Domain() {
        // Null when h5BaseUrl is unset or has no host, as with a string without a scheme.
        return h5BaseUrl == null ? null : Uri.parse(h5BaseUrl).getHost();
    }

    /**
     * The H5 host's parent domain (h5.app.example gives .app.example), shared by the app's pages; an
     * address or a two-label host stays as it is.
     */
    public static String getCookieDomain() {
        String host = getH5Domain();
        if (host == null || host.matches("[0-9.:]+") || host.split("\\.").length <= 2) {
            return host;
        }
        // Drops only the first label: a.b.c.d gives .b.c.d.
        return host.substring(host.indexOf('.'));
    }

    /**
     * The one setting that points the app at another server: the system property "app.server" (for
     * example http://127.0.0.1:8080) replaces the API and H5 hosts set above it; unset, they stay.
     */
    public static void applyServerSetting() {
        String server = System.getProperty("app.server");
        // An empty value counts as unset.
        if (server == null || server.isEmpty()) {
            return;
        }
        // Only these four change; apiBaseUrl, apiDomain, serviceUrl and h5BaseUrl keep their
        // values, so run this before they are filled.
        apiUrl = server;
        yidunH5Url = server;
        h5Url = server;
        // Ends with an empty phoneNo parameter.
        healthMallUrl = server + "/#/home?phoneNo=";
    }
}

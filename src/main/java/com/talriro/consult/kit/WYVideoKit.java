package com.talriro.consult.kit;

import android.app.Application;
import android.text.TextUtils;

import com.talriro.video.scc.client.WDVideoConfig;
import com.talriro.video.scc.client.WDVideoManager;
import com.talriro.video.trace.TraceManager;
import com.talriro.video.trace.entity.TraceConfig;

/**
 * Holds the production and test gateway addresses, plus a server address that stays empty until
 * setDomainServer is called.
 */
public class WYVideoKit {

    public static final String SERVER = "https://api-gateway.vendor.example";
    public static final String SERVER_TEST = "http://97-gateway.vendor-test.example";
    public static String domainServer = "";

    public static void setDomainServer(String server) {
        domainServer = server;
    }

    /**
     * Starts the kit with the app's SDKs: the video module on the messaging SDK (WDVideoManager.init),
     * the incoming-call screens as its receive delegate, and the call trace (TraceManager.initTrace).
     */
    public static void init(Application app, String appKey, String appSecret) {
        WDVideoConfig config = new WDVideoConfig();
        config.app = app;
        config.appKey = appKey;
        config.resource = app.getPackageName();
        WDVideoManager.getInstance().init(config);
        WDVideoManager.getInstance().registerAVChatReceiveListener(new WYVideoKitReceiveInvitation(app));
        TraceConfig traceConfig = new TraceConfig();
        traceConfig.application = app;
        traceConfig.appId = appKey;
        traceConfig.appKey = appKey;
        traceConfig.appSecret = appSecret;
        // the app's server setting (as JupiterManager reads it) serves the trace and doctor-info
        // requests too; unset, the gateways above apply
        String server = System.getProperty("app.server");
        if (!TextUtils.isEmpty(server)) {
            traceConfig.server = server;
            setDomainServer(server);
        }
        TraceManager.getInstance().initTrace(traceConfig);
    }
}

package com.talriro.jupiter.client;

import android.app.Application;

import com.google.gson.Gson;
import com.talriro.jupiter.utils.DeviceUtils;

/**
 * IM SDK settings as handed from the app process (WDManager) to the ":push" service and the core.
 * Travels as JSON through the binder (toJson/parse); the application is not sent.
 */
public class WDConfigInner {
    /**
     * transient keeps Gson from writing it, so a config rebuilt by parse always has a null
     * application.
     */
    public transient Application application;
    public String appId;
    public String appKey;
    public String appSecret;
    public String ip;
    public int port;
    public String backupIp;
    public String monitorServer;
    public String echatApiServer;
    public String reportServer;
    public String fileLoadServer;
    public String fileRequestServer;
    public String kanoSignKey;
    public boolean deployNormalServer;
    public boolean enableDeviceLogin;
    public boolean enableReportActivityState;
    public String deviceId;
    public String logFilePath;
    public int logLevel;
    public String namePrefix;
    public int runMode;
    public int timeout;

    public WDConfigInner parse(String json) {
        WDConfigInner config = new Gson().fromJson(json, WDConfigInner.class);
        // Gson gives null for null or empty JSON; then this object is kept. Otherwise a new object
        // is returned and this one is left unchanged.
        return config == null ? this : config;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Sets the device id used by the core and the reports (one id per app install).
     */
    public void setDeviceResourceId(Application application, String appId, boolean deployNormalServer) {
        // Only application is read; appId and deployNormalServer don't change the id. A null
        // application leaves deviceId null.
        this.deviceId = DeviceUtils.getDeviceID(application);
    }
}

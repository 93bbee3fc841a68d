/*
 * Plain holder of the settings an app fills in before the IM SDK starts. All fields are public and
 * set directly, with no checks made here. toString prints only the app id, address, port, deploy
 * flag, run mode and keep-alive flag, and leaves out appKey, appSecret and kanoSignKey.
 */
package com.talriro.jupiter.client;

import android.app.Application;

import com.talriro.jupiter.bean.RunMode;

/**
 * Settings the app passes to WDManager.init. Empty server fields are filled from
 * assets/jupiter.properties (WDProperites); set fields override the file.
 */
public class WDCustomConfiguration {
    public Application application;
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
    public String logFilePath;
    public int logLevel;
    public String namePrefix;
    /**
     * Defaults to CollocationAll when the app does not choose a mode.
     */
    public RunMode runMode = RunMode.CollocationAll;
    public int timeOut;
    public boolean isKeepAlive;

    @Override
    public String toString() {
        return "WDCustomConfiguration{appId=" + appId + ", ip=" + ip + ", port=" + port
                + ", deployNormalServer=" + deployNormalServer + ", runMode=" + runMode
                + ", isKeepAlive=" + isKeepAlive + "}";
    }
}

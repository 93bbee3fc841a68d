package com.talriro.video.trace.entity;

import android.app.Application;

/**
 * 数据上报需要的配置
 */

public class TraceConfig {
    /**
     * 用户标识
     */
    public String authToken;
    /**
     * 用于标记是测试环境还是生产环境
     */
    public boolean debug;
    /**
     * app未加密的key,由gateway配置
     */
    public String appKey = "";
    /**
     * app加密之后的secret，由gateway配置
     */
    public String appSecret = "";
    /**
     * 请求中携带的版本参数
     */
    public String userAgent = "";
    /**
     * app的版本，类似：6.4.0
     */
    public String version = "";

    /**
     * 产生请求的用户的手机的类型
     */
    public String osTokenId = "";

    /**
     * app的id,由gateway配置
     */
    public String appId;

    /**
     * The gateway that traces go to (the app's server setting); unset, debug picks the test or the
     * production gateway.
     */
    public String server;

    /**
     * Application context held by the config; nothing in these files reads it.
     */
    public Application application;

    /**
     * Fields are assigned directly after construction; the string fields start as empty strings
     * rather than null, except authToken and appId.
     */
    public TraceConfig() {

    }

}

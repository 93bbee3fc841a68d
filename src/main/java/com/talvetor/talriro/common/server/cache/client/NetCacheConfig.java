/*
 * Process-wide holder of the cache settings: application context, encryption flag, app version,
 * user-id source, default entry lifetime and memory/SQL entry limits. The holder exists only after
 * initConfig, which on every call replaces it with a new instance holding defaults. Until then
 * getInstance returns null, which the client, helper and control builder test before using it.
 * Setters are plain assignments with no validation or synchronisation.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Application;

public class NetCacheConfig {

    private static NetCacheConfig sInstance = null;
    private Application mContext;
    /**
     * Queried by getUserId on each call, so the current user is read at call time rather than at
     * initialisation.
     */
    private IGetUserIdListener userIdListener;
    private String appVersion = "";


    /**
     * 有效期
     */
    private long VALID_TIME = 7 * 24 * 60 * 60 * 1000;


    /**
     * 内存缓存最大数量(默认50)
     */
    private int MEMORY_MAX_CACHE_COUNT = 50;

    /**
     * SQL缓存最大数量(默认300)
     */
    private int SQL_MAX_CACHE_COUNT = 300;


    /**
     * 是否加密存储(默认加密)
     */
    private boolean isEncrypt = true;


    /**
     * Logs on every call while uninitialised, not just once.
     */
    public static NetCacheConfig getInstance() {
        if (null == sInstance) {
            NetCacheHelper.logDebug("NetCacheConfig = null，不使用网络缓存功能");
        }
        return sInstance;
    }

    public static void initConfig(Application context) {
        // A second call discards the old instance, together with its version, listener, lifetime
        // and limits.
        sInstance = new NetCacheConfig();
        sInstance.mContext = context;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Application getContext() {
        return mContext;
    }

    public IGetUserIdListener getUserIdListener() {
        return userIdListener;
    }

    public void setUserIdListener(IGetUserIdListener userIdListener) {
        this.userIdListener = userIdListener;
    }

    public long getValidTime() {
        return VALID_TIME;
    }

    public void setValidTime(long validTime) {
        this.VALID_TIME = validTime;
    }

    public int getMemoryMaxCount() {
        return MEMORY_MAX_CACHE_COUNT;
    }

    public void setMemoryMaxCount(int count) {
        this.MEMORY_MAX_CACHE_COUNT = count;
    }

    public int getSqlMaxCount(){
        return SQL_MAX_CACHE_COUNT;
    }

    public void setSqlMaxCount(int count){
        this.SQL_MAX_CACHE_COUNT = count;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * Falls back to "" when no listener is registered.
     */
    public String getUserId() {
        String userId = "";
        if (null != userIdListener) {
            userId = userIdListener.getUserId();
        }
        return userId;
    }

}

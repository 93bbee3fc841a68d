/*
 * Static facade that configures the network cache. The four-argument initApplication builds a
 * fresh NetCacheConfig singleton, then sets encryption, app version and the user-id source, and
 * finally opens the SQL store through NetCacheStorageManager. The other setters write into that
 * same singleton and silently do nothing when it does not exist yet, so initApplication must run
 * first. Calling initApplication again replaces the config, and every value set earlier goes back
 * to its default.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Application;

import com.talvetor.talriro.common.server.cache.dao.NetCacheStorageManager;

/**
 * 网络缓存客户端
 */
public class NetCacheClient {

    @Deprecated
    public static void initApplication(Application application) {
        // Only creates the config with default values; unlike the four-argument overload it does
        // not open the SQL store.
        NetCacheConfig.initConfig(application);
    }


    /**
     * 初始化appVersion
     *
     * @param appVersion
     */
    @Deprecated
    public static void initAppVersion(String appVersion) {
        // getInstance returns null (and logs) before initialisation, so the call is dropped rather
        // than failing.
        if (null != NetCacheConfig.getInstance()) {
            NetCacheConfig.getInstance().setAppVersion(appVersion);
        }
    }

    /**
     * 初始化userId
     *
     * @param listener
     */
    @Deprecated
    public static void initUserId(IGetUserIdListener listener) {
        if (null != NetCacheConfig.getInstance()) {
            NetCacheConfig.getInstance().setUserIdListener(listener);
        }
    }


    /**
     * 初始化有效期
     *
     * @param millSeconds 毫秒
     */
    public static void initValidTime(long millSeconds) {
        // Becomes the lifetime for entries saved without a NetCacheControl, and the starting value
        // for each NetCacheControl.Builder created afterwards.
        if (null != NetCacheConfig.getInstance()) {
            NetCacheConfig.getInstance().setValidTime(millSeconds);
        }
    }

    public static void initApplication(Application application, boolean isEncrypt, String appVersion,IGetUserIdListener userIdListener){
        // initConfig must come first, because the following lines dereference getInstance without
        // a null check.
        NetCacheConfig.initConfig(application);
        NetCacheConfig.getInstance().setEncrypt(isEncrypt);
        NetCacheConfig.getInstance().setAppVersion(appVersion);
        NetCacheConfig.getInstance().setUserIdListener(userIdListener);
        NetCacheStorageManager.initNetCacheSQL(application);
    }

    public static void setMemoryMaxCount(int count){
        if(null!=NetCacheConfig.getInstance()){
            NetCacheConfig.getInstance().setMemoryMaxCount(count);
        }
    }

    public static void setSqlMaxCount(int count){
        if(null!=NetCacheConfig.getInstance()){
            NetCacheConfig.getInstance().setSqlMaxCount(count);
        }
    }

    @Deprecated
    public static void initCacheSql(Application application) {
        // Defaults to encrypted storage, matching the config default.
        initCacheSql(application, true);
    }

    /**
     * 初始化缓存Sql
     *
     * @param application
     * @param isEncrypt
     */
    @Deprecated
    public static void initCacheSql(Application application, boolean isEncrypt) {
        // Without a config, neither the encryption flag nor the storage is touched.
        if (null != NetCacheConfig.getInstance()) {
            NetCacheConfig.getInstance().setEncrypt(isEncrypt);
            NetCacheStorageManager.initNetCacheSQL(application);
        }
    }

}

/*
 * Saves one network response into the cache on a background thread. doInBackground derives the MD5
 * key from URL, user id and the custom body (or the request body when custom is empty). It then
 * writes to the in-memory LRU map and afterwards to the database through NetCacheStorageManager.
 * Both writes go through setCacheEntity, which builds a new entity on a miss or refreshes body and
 * timestamps on a hit. NetCacheConfig must exist when the task runs, because its context, version
 * and lifetime are read directly.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.cache.dao.NetCacheDataEntity;
import com.talvetor.talriro.common.server.cache.dao.NetCacheStorageManager;

/**
 * 负责缓存数据的保存（内存及数据库）
 */
public class StorageCacheDataTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "StorageCacheDataTask";

    private String mUrl;
    private String mUserId;
    private String mCustomBody;
    private String mRequestBody;
    private String mResponseBody;
    /**
     * Set in doInBackground before either update runs; both updates look entries up by it.
     */
    private String mKey;

    /**
     * May be null, in which case the config's lifetime and the default strategy apply.
     */
    private NetCacheControl mNetCacheControl;

    /**
     * Obtained in doInBackground from the config's application context.
     */
    private NetCacheStorageManager mStorageManager;

    public StorageCacheDataTask(String url, String userId, String custom, String requestBody, String responseBody,NetCacheControl control) {
        this.mUrl = url;
        this.mUserId = userId;
        this.mCustomBody = custom;
        this.mRequestBody = requestBody;
        this.mResponseBody = responseBody;
        this.mNetCacheControl=control;
    }

    /**
     * 处理公共的set类型参数
     *
     * @param entity
     * @return
     */
    private NetCacheDataEntity setCacheEntity(NetCacheDataEntity entity) {
        // Example: curTs 1,000,000 with a 60,000 ms lifetime gives expireTs 1,060,000.
        long curTs = System.currentTimeMillis();

        long thisValidTime = 0; //单接口缓存时间
        if (null != mNetCacheControl) {
            thisValidTime = mNetCacheControl.validTime;
        } else {
            thisValidTime = NetCacheConfig.getInstance().getValidTime();
        }

        // On a miss every identifying field is filled, and createTs equals updateTs. On a hit only
        // the result body, updateTs and expireTs change, so createTs, appVersion and the request
        // fields keep their first values.
        if (null == entity) {
            entity = new NetCacheDataEntity();
            entity.setUrl(mUrl);
            entity.setUserId(mUserId);
            entity.setCustom(mCustomBody);
            entity.setRequestBody(mRequestBody);
            entity.setResultBody(mResponseBody);
            entity.setKey(mKey);
            entity.setCreateTs(curTs);
            entity.setUpdateTs(curTs);
            entity.setExpireTs(curTs + thisValidTime);
            entity.setAppVersion(NetCacheConfig.getInstance().getAppVersion());
        } else {
            entity.setResultBody(mResponseBody);
            entity.setUpdateTs(curTs);
            entity.setExpireTs(curTs + thisValidTime);
        }

        return entity;
    }


    /**
     * 更新缓存数据
     */
    private void updateMemoryData() {
        // Reads any existing memory entry so that the update keeps its createTs.
        NetCacheDataEntity cacheDataEntity = LRUCacheData.getMemoryData(mKey);
        cacheDataEntity = setCacheEntity(cacheDataEntity);
        LRUCacheData.setMemoryData(mKey, cacheDataEntity);
        NetCacheHelper.logDebug("手机内存保存成功");

    }


    private void updateSqlData() {
        //强制网络缓存模式：不缓存数据
        // mNetCacheControl可能为空，此时按照默认缓存模式处理
        if (null != mNetCacheControl && mNetCacheControl.cacheStrategy == NetCacheControl.STRATEGY_FORCE_CACHE) {
            // Under STRATEGY_FORCE_CACHE the response has already been put into memory; only the
            // database write is skipped.
            return;
        }
        if (null != mStorageManager) {
            // Loading the existing row first lets setCacheEntity keep its createTs and other first
            // values.
            NetCacheDataEntity entity = mStorageManager.getNetCacheDataEntityByKey(mKey);
            entity = setCacheEntity(entity);
            //储存到数据库
            mStorageManager.updateNetCacheData(entity);
            NetCacheHelper.logDebug("数据库保存成功");
        }
    }


    @Override
    protected String doInBackground(Void... params) {

        Application application = NetCacheConfig.getInstance().getContext();
        if (null == application) {
            return "";
        }

        try {
            mStorageManager = NetCacheStorageManager.initNetCacheSQL(application);
            String body = "";
            // A non-empty custom body replaces the request body in the key, so requests that
            // differ only in request body share an entry when custom is set.
            if (!TextUtils.isEmpty(mCustomBody)) {
                body = mCustomBody;
            } else {
                body = mRequestBody;
            }
            // The user id fills the clientInfo slot, so different users get separate entries for
            // the same request.
            mKey = NetCacheHelper.getMd5Key(mUrl, mUserId, body);

            // Memory is written before the database, so if the database write throws, the memory
            // entry remains.
            updateMemoryData();
            updateSqlData();

        } catch (Exception e) {
            // Failures are only logged; the task result is "" either way.
            NetCacheHelper.logDebug("网络数据保存失败");
            e.printStackTrace();
        }

        return "";
    }



    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }


}

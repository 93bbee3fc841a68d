/*
 * Looks up one cached network response on a background thread and hands it back on the main
 * thread. The key is an MD5 of the url, user id and body. The in-memory LRU is tried first, then
 * the database. An entry is kept only if its app version equals the configured one and its expiry
 * time has not passed. Otherwise it is removed from both stores, and the listener gets null.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.cache.dao.NetCacheDataEntity;
import com.talvetor.talriro.common.server.cache.dao.NetCacheStorageManager;

public class GetLocalCacheDataTask extends AsyncTask<Void, Void, NetCacheDataEntity> {
    private static final String TAG = "GetLocalCacheDataTask";

    private String mUrl;
    private String mBody;
    private String mUserId;
    private NetCacheStorageManager mStorageManager;
    private ILocalCacheListener mListener;

    /**
     * Set in doInBackground and shared by the memory lookup, the database lookup and the deletion.
     */
    private String mKey;//拼接处理后的唯一key

    public GetLocalCacheDataTask(String url, String userId, String body, ILocalCacheListener listener) {
        this.mUrl = url;
        this.mUserId = userId;
        this.mBody = body;
        this.mListener = listener;
    }

    @Override
    protected NetCacheDataEntity doInBackground(Void... params) {
        // Without a configured application context nothing is read, and null is returned.
        Application context = NetCacheConfig.getInstance().getContext();
        NetCacheDataEntity entity = null;
        if(context != null) {
            try {
                mStorageManager = NetCacheStorageManager.initNetCacheSQL(context);
                mKey = NetCacheHelper.getMd5Key(mUrl, mUserId, mBody);
                //优先从内存中读取数据
                entity = LRUCacheData.getMemoryData(mKey);
                NetCacheHelper.logDebug("从内存中读取的数据 entity=" + entity);
                // A memory hit skips the database. A database hit is not copied back into memory
                // here.
                if(entity == null && mStorageManager != null) {
                    entity = mStorageManager.getNetCacheDataEntityByKey(mKey);
                    NetCacheHelper.logDebug("从数据库中读取的数据 entity=" + entity);
                }
                //验证数据有效性
                if(!isCacheDataValid(entity)) {
                    entity = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    @Override
    protected void onPostExecute(NetCacheDataEntity entity) {
        super.onPostExecute(entity);

        if(mListener != null) {
            mListener.localCacheReturn(entity);
        }
    }

    /**
     * 验证缓存数据的合法性
     */
    private boolean isCacheDataValid(NetCacheDataEntity entity) {
        boolean result = false;
        if(entity != null) {
            String appVersion = NetCacheConfig.getInstance().getAppVersion();
            // An empty configured version rejects every entry, so nothing is ever served from the
            // cache.
            if(!TextUtils.isEmpty(appVersion) && appVersion.equals(entity.getAppVersion())) {
                if(!isOutValidityTime(entity)) {
                    result = true;
                }
            }
            if(!result) {
                NetCacheHelper.logDebug("获取到的缓存数据不符合规则，舍弃并删除数据库");
                LRUCacheData.removeMemoryData(entity.getKey());
                mStorageManager.deleteNetCacheDataByKey(entity.getKey());
            }
        }
        return result;
    }

    /**
     * 判断时间是否合法
     */
    private boolean isOutValidityTime(NetCacheDataEntity entity) {
        long now = System.currentTimeMillis();
        long expireTs = entity.getExpireTs();

        // Only a time strictly earlier than now counts as expired. With now at 1500, an expireTs
        // of 1000 is expired, while an expireTs of 1500 is still valid.
        return expireTs < now;
    }


    /*****************************************************************************/
    /************************* 回调接口，主线程回调 *********************************/
    /*****************************************************************************/
    interface ILocalCacheListener {
        void localCacheReturn(NetCacheDataEntity entity);
    }

}

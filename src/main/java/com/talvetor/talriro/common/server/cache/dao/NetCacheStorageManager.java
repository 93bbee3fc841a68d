/*
 * Keeps a single shared store of cached network results in SQLite, built on NetCacheDataEntityDao.
 * initNetCacheSQL must succeed before any other method does work, since it opens the database,
 * plain or encrypted according to NetCacheConfig, and fills in the DAO. The instance methods all
 * serialize on netCacheLock. Writes insert or replace by key and then trim the table once it
 * exceeds the configured maximum. Because trimming leaves deleted entities in the DAO's cache, a
 * flag makes the next lookup by key clear that cache first.
 */
package com.talvetor.talriro.common.server.cache.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvetor.talriro.common.server.cache.client.NetCacheConfig;
import com.talvetor.talriro.common.server.cache.client.NetCacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;

/**
 * 类功能描述：网络缓存数据库的管理
 */
public class NetCacheStorageManager {
    /**
     * This stays null until an initNetCacheSQL call finds both a context and a config.
     */
    private static NetCacheStorageManager mStorageManager;
    protected  NetCacheDataEntityDao mNetCacheDataEntityDao;
    /**
     * deleteHalfData sets this after deleting rows without detaching them, and
     * getNetCacheDataEntityByKey clears it once it has run detachAll.
     */
    protected  boolean mIsNeedClearDaoCache=false;
    private static DaoSession mDaoSession;
    private static final String TAG = "NetCacheStorageManager";
    private static Object lock = new Object();
    /**
     * The handle is kept statically so the raw SQL deletes can run on the same database the DAO
     * uses.
     */
    private static Database db;
    private Object netCacheLock = new Object();

    private NetCacheStorageManager() {

    }
    /**
     * 获取NetCacheStorageManager 单例
     *
     * @param context
     * @return
     */
    public static synchronized NetCacheStorageManager initNetCacheSQL(Context context) {
        synchronized (lock) {
            if (mStorageManager == null) {
                // When the context or the config is missing, nothing is created and null is
                // returned, so a later call can still initialize.
                if (context != null && NetCacheConfig.getInstance() != null) {
                    mStorageManager = new NetCacheStorageManager();
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                            "netcache_db");
                    // The encryption choice is read only on the first successful call. Later
                    // config changes do not reopen the database.
                    if (NetCacheConfig.getInstance().isEncrypt()) {
                        db = helper.getEncryptedWritableDb("netcache");
                        System.out.println("NetCacheClient：-->数据库加密");
                    } else {
                        NetCacheHelper.logDebug("数据库不加密");
                        db = helper.getWritableDb();
                    }
                    DaoMaster daoMaster = new DaoMaster(db);
                    mDaoSession = daoMaster.newSession();
                    // The DAO comes from the session, so it shares that session's entity cache,
                    // which the detachAll logic relies on.
                    mStorageManager.mNetCacheDataEntityDao = mDaoSession.getNetCacheDataEntityDao();
                }
            }
        }

        return mStorageManager;
    }

    /**
     * 清除库中所有数据
     */
    public void clearAllNetCacheData() {
        synchronized (netCacheLock) {
            if (mNetCacheDataEntityDao != null) {
                mNetCacheDataEntityDao.deleteAll();
            }
        }
    }
    /**
     * 根据url删除数据
     *
     * @param url
     */
    public void deleteCacheDataByKey(String url) {
        synchronized (netCacheLock) {
            // A null or empty url deletes nothing. URL is not unique, so every row with an equal
            // URL is removed.
            if (!TextUtils.isEmpty(url) && mNetCacheDataEntityDao != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("delete from ");
                sb.append(NetCacheDataEntityDao.TABLENAME).append(" where ");
                sb.append(NetCacheDataEntityDao.Properties.Url.columnName).append(" ").append("=?");
                db.execSQL(sb.toString(), new Object[]{url});
            }
        }
    }
    /**
     * 根据key删除数据
     *
     * @param key
     */
    public void deleteNetCacheDataByKey(String key) {
        synchronized (netCacheLock) {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from ");
            sb.append(NetCacheDataEntityDao.TABLENAME).append(" where ");
            sb.append(NetCacheDataEntityDao.Properties.Key.columnName).append("=?");
            // KEY is UNIQUE, so this removes at most one row with a non-null key.
            db.execSQL(sb.toString(), new Object[]{String.valueOf(key)});
        }
    }

    /**
     * 通过Key去查询数据
     *
     * @param key
     * @return
     */
    public NetCacheDataEntity getNetCacheDataEntityByKey(String key) {
        synchronized (netCacheLock) {
            NetCacheDataEntity netCacheDataEntity = null;
            if (!TextUtils.isEmpty(key)) {
                if (mNetCacheDataEntityDao != null) {
                    // detachAll drops cached entities, so rows removed by deleteHalfData are not
                    // served from memory again.
                    if(mIsNeedClearDaoCache){//更新时，删除了数据，所以需要detach标志设置为false
                        mIsNeedClearDaoCache=false;
                        mNetCacheDataEntityDao.detachAll();
                    }
                    List<NetCacheDataEntity> netCacheDataEntities = mNetCacheDataEntityDao.queryBuilder()
                            .where(NetCacheDataEntityDao.Properties.Key.eq(key)).list();
                    // KEY is unique, so the list holds at most one entity for a non-empty key, and
                    // null means no match.
                    if (netCacheDataEntities != null && netCacheDataEntities.size() > 0) {
                        netCacheDataEntity = netCacheDataEntities.get(0);
                    }
                }
            }
            return netCacheDataEntity;
        }
    }


    /**
     * 新增或者更新数据
     *
     * @param netCacheDataEntity
     */
    public void updateNetCacheData(NetCacheDataEntity netCacheDataEntity) {
        synchronized (netCacheLock) {
            if (netCacheDataEntity != null && mNetCacheDataEntityDao != null) {
                // INSERT OR REPLACE in its own transaction removes any existing row with the same
                // KEY, or the same id, before inserting.
                mNetCacheDataEntityDao.insertOrReplaceInTx(netCacheDataEntity);
                try {
                    long count = mNetCacheDataEntityDao.count();
                    NetCacheHelper.logDebug("当前数据库条数：" + count);
                    // Trimming starts only when the count is strictly greater than the maximum.
                    // For example, with maxCount 100 and 101 rows, 50 rows are deleted, leaving
                    // 51.
                    int maxCount = NetCacheConfig.getInstance().getSqlMaxCount();
                    if (count > maxCount) {
                        mIsNeedClearDaoCache=true;
                        deleteHalfData(maxCount);
                        NetCacheHelper.logDebug("按照规则删除后的条数：" + mNetCacheDataEntityDao.count());
                    }
                } catch (Exception e) {
                    // Failures while counting or trimming are only logged, and the row inserted
                    // just before stays stored.
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

    }

    /**
     * 根据 UpdateTs 排序，执行删除操作。
     *
     * @param maxCount
     */
    private void deleteHalfData(int maxCount) {
        // Ascending UPDATE_TS puts the least recently updated rows first, and SQLite sorts NULL
        // timestamps before any value. Integer division gives the limit, so a maxCount of 101
        // selects 50 rows.
        Query<NetCacheDataEntity> query = mNetCacheDataEntityDao.queryBuilder().orderRaw(NetCacheDataEntityDao.Properties.UpdateTs.columnName+ " ASC")
                .limit(maxCount / 2).build();
        List<NetCacheDataEntity> netCacheList = query.list();
        List<String> keyList = new ArrayList<>();
        for (NetCacheDataEntity netCacheDataEntity : netCacheList) {
            keyList.add(netCacheDataEntity.getKey());
        }
        // Rows are deleted by their KEY values. A selected row with a NULL key matches no IN entry
        // and so stays in the table.
        DeleteQuery<NetCacheDataEntity> deleteQuery = mNetCacheDataEntityDao.queryBuilder().where(NetCacheDataEntityDao.Properties.Key.in(keyList)).buildDelete();
        // The deleted entities stay in the DAO's cache, which is why updateNetCacheData sets
        // mIsNeedClearDaoCache before calling this method.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }
}

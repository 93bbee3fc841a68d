/*
 * Wraps a greenDAO database named video-trace-db that holds trace records, behind one lazily
 * created shared instance. Every read, insert and delete runs as a transaction on a single async
 * session, which merges up to 100 queued operations within 100 ms. Callers therefore return at
 * once, and query results reach a TraceQueryImp callback on the async worker thread. initGreenDao
 * should be given a Context before the first operation, because getDaoSession otherwise
 * initialises with whatever context is stored.
 */
package com.talriro.video.trace.greendao;

import android.content.Context;
import android.util.Log;

import com.talriro.video.base.trace.db.DaoMaster;
import com.talriro.video.base.trace.db.DaoSession;
import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.base.trace.db.TraceEntityDao;
import com.talriro.video.trace.greendao.inter.TraceQueryImp;
import com.talriro.video.trace.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class TraceGreenDaoUtils {
    private static final String TAG = "TraceGreenDaoUtils";
    private DaoSession daoSession;
    private Context context;
    private AsyncSession asyncSession;

    public TraceGreenDaoUtils() {
    }

    private static TraceGreenDaoUtils greenDaoUtils = null;

    /**
     * The async session is created on first use and then reused, so all operations share one queue
     * and the same merge settings.
     */
    private AsyncSession getAsyncSession() {
        if (null == asyncSession) {
            asyncSession = getDaoSession().startAsyncSession();
            //合并异步数据库操作
            asyncSession.setMaxOperationCountToMerge(100);
            asyncSession.setWaitForMergeMillis(100);
        }

        return asyncSession;

    }

    /**
     * Returns the shared instance, creating it on the first call under a class lock.
     */
    public static TraceGreenDaoUtils getGreenDaoUtils() {
        if (greenDaoUtils == null) {
            synchronized (TraceGreenDaoUtils.class) {
                if (greenDaoUtils == null) {
                    greenDaoUtils = new TraceGreenDaoUtils();
                }
            }
        }
        return greenDaoUtils;
    }


    private TraceEntityDao getTraceEntityDao() {
        return getDaoSession().getTraceEntityDao();
    }


    /**
     * 全部删除
     */
    public void deleteAll() {
        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                getTraceEntityDao().deleteAll();
            }
        });

    }

    /**
     * 数据量超过阈值时删除最早的一半
     */
    public void deleteByThreshold() {

        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {

                // Counting and deleting run in the same transaction; below 10000 rows nothing is
                // removed.
                long total = getTraceEntityDao().count();
                if (total < 10000L) {
                    return;
                }

                // The query sorts rows oldest first by timestamp and keeps half of the count. The
                // cast applies to total before the division, so 12001 rows gives a limit of 6000.
                QueryBuilder<TraceEntity> queryBuilder = getTraceEntityDao().queryBuilder().orderRaw(TraceEntityDao.Properties.Timestamp.columnName + " ASC").limit((int) total / 2);
                List<TraceEntity> deleteItems = queryBuilder.list();
                // The ids are collected so the rows can be removed in one delete query, without
                // detaching the loaded entities from the session.
                List<Object> ids = new ArrayList<>();
                for (TraceEntity trace : deleteItems) {
                    ids.add(trace.getId());
                }

                //按 Id 删除
                getTraceEntityDao().queryBuilder().where(TraceEntityDao.Properties.Id.in(ids)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        });

    }

    /**
     * 上传后删除本地数据
     *
     * @param entityList 上传的数据
     */
    public void deleteUpload(final List<TraceEntity> entityList) {

        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {

                // Removes exactly the uploaded rows by id, so rows inserted after the upload query
                // was run are kept.
                List<Object> ids = new ArrayList<>();
                for (TraceEntity traceEntity : entityList) {
                    ids.add(traceEntity.getId());
                }

                //按 Id 删除
                getTraceEntityDao().queryBuilder().where(TraceEntityDao.Properties.Id.in(ids)).buildDelete().executeDeleteWithoutDetachingEntities();

            }
        });


    }


    public DaoSession getDaoSession() {
        // When no session exists yet, this initialises the shared instance with the stored
        // context.
        return daoSession == null ? getGreenDaoUtils().initGreenDao(context).getDaoSession() : daoSession;
    }

    /**
     * Opens or creates the database through the generated DevOpenHelper and replaces the session.
     * It returns the shared instance, which is not necessarily this object.
     */
    public TraceGreenDaoUtils initGreenDao(Context context) {
        this.context = context;
        //创建数据库video-trace-db
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, "video-trace-db");
        //获取读写数据库
        Database db = helper.getWritableDb();
        //获取数据库对象
        daoSession = new DaoMaster(db).newSession();
        return greenDaoUtils;
    }


    public void insertOrUpdate(final TraceEntity traceEntity) {

        // Null entities and entities without a bizId are dropped without being stored.
        if (null == traceEntity) {
            return;
        }

        if (StringUtils.isEmpty(traceEntity.bizId)) {
            Log.d(TAG, "insertOrUpdate : bizId is empty ");
            return;
        }


        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.d(TAG, "insertOrUpdate : " + traceEntity.toString());
                    // insertOrReplace overwrites a stored record with the same key, and any error
                    // is only printed.
                    getTraceEntityDao().insertOrReplaceInTx(traceEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public void queryAll(final TraceQueryImp traceQueryImp) {
        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {

                // Loads every row; the callback runs on the async worker thread, not on the
                // caller's thread.
                List<TraceEntity> entityList = getTraceEntityDao().loadAll();
                if (null != traceQueryImp) {
                    traceQueryImp.result(entityList);
                }
            }
        });

    }

    public void queryByNotUpload(final TraceQueryImp traceQueryImp) {

        getAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {

                long time = System.currentTimeMillis();
                // Selects only rows not marked as uploaded, at most 300 per call, with no
                // ordering, so a larger backlog takes several calls to drain.
                QueryBuilder<TraceEntity> queryBuilder = getTraceEntityDao().queryBuilder()
                        .where(TraceEntityDao.Properties.IsUpload.eq(false))
                        .limit(300);//每次300条数据

                List<TraceEntity> entityList = queryBuilder.build().list();
                Log.e(TAG, "queryByNotUpload 耗时: " + (System.currentTimeMillis() - time));
                if (null != traceQueryImp) {
                    traceQueryImp.result(entityList);
                }
            }
        });
    }

}

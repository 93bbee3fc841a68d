/*
 * Sets up the session for the trace database by copying the TraceEntityDao settings from the
 * shared config map, giving the copy its own identity scope of the requested type, and registering
 * one TraceEntityDao for TraceEntity.
 */
package com.talriro.video.base.trace.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig traceEntityDaoConfig;

    private final TraceEntityDao traceEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for TraceEntityDao, or get returns null and clone throws.
        traceEntityDaoConfig = daoConfigMap.get(TraceEntityDao.class).clone();
        traceEntityDaoConfig.initIdentityScope(type);

        traceEntityDao = new TraceEntityDao(traceEntityDaoConfig, this);

        registerDao(TraceEntity.class, traceEntityDao);
    }
    
    public void clear() {
        traceEntityDaoConfig.clearIdentityScope();
    }

    public TraceEntityDao getTraceEntityDao() {
        return traceEntityDao;
    }

}

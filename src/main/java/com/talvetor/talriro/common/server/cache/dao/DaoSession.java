/*
 * greenDAO session for the cache database, holding a single DAO for NetCacheDataEntity. The
 * constructor clones that DAO's config from the supplied map and gives the clone an identity scope
 * of the requested type. It then registers the DAO so that generic session operations find it by
 * entity class.
 */
package com.talvetor.talriro.common.server.cache.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig netCacheDataEntityDaoConfig;

    private final NetCacheDataEntityDao netCacheDataEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a map without this DAO's entry throws NullPointerException here.
        netCacheDataEntityDaoConfig = daoConfigMap.get(NetCacheDataEntityDao.class).clone();
        netCacheDataEntityDaoConfig.initIdentityScope(type);

        netCacheDataEntityDao = new NetCacheDataEntityDao(netCacheDataEntityDaoConfig, this);

        registerDao(NetCacheDataEntity.class, netCacheDataEntityDao);
    }
    
    /**
     * Empties only the identity-scope cache; stored rows are untouched.
     */
    public void clear() {
        netCacheDataEntityDaoConfig.clearIdentityScope();
    }

    public NetCacheDataEntityDao getNetCacheDataEntityDao() {
        return netCacheDataEntityDao;
    }

}

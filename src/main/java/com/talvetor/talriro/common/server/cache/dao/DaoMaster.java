/*
 * Sets up the greenDAO schema of the network cache at version 1, with the NetCacheDataEntityDao
 * table as its only table. The constructors register that DAO, newSession passes the registered
 * configs into each DaoSession, and the nested helpers create the table on first open and rebuild
 * it on upgrade.
 */
package com.talvetor.talriro.common.server.cache.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the net cache schema: creates the one table and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends an existing database through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        NetCacheDataEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        NetCacheDataEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NetCacheDataEntityDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    @Override
    public DaoSession newSession() {
        // In Session scope, the same row loads as the same object within one session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on first open.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A plain CREATE TABLE works here because onCreate runs on a new database or right
            // after the drop in onUpgrade.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates the cache table on a schema upgrade; the cached rows can be fetched again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop must come before onCreate, whose plain CREATE TABLE would fail on the old
            // table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

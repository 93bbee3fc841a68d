/*
 * Maps NetCacheDataEntity objects to and from rows of the NET_CACHE_DATA_ENTITY table, using
 * greenDAO's AbstractDao. Properties gives each column an ordinal and a name, and createTable
 * declares the columns in that same order. The bindValues methods write entity fields into
 * statement parameters, and the readEntity methods read them back from a cursor. All four must
 * keep one column order, because positions rather than names tie them together. The _id column is
 * the row key, and updateKeyAfterInsert copies the rowid SQLite assigns back into the entity.
 */
package com.talvetor.talriro.common.server.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NetCacheDataEntityDao extends AbstractDao<NetCacheDataEntity, Long> {

    /**
     * NetCacheStorageManager builds raw delete SQL from this constant, so it must match the quoted
     * name in createTable and dropTable.
     */
    public static final String TABLENAME = "NET_CACHE_DATA_ENTITY";

    /**
     * Properties of entity NetCacheDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, and it is the zero-based cursor column used
         * by readEntity. Binding uses the ordinal plus one, so Id (0) binds at parameter 1 and
         * ExpColumn2 (14) binds at parameter 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property RequestBody = new Property(2, String.class, "requestBody", false, "REQUEST_BODY");
        public final static Property Custom = new Property(3, String.class, "custom", false, "CUSTOM");
        /**
         * KEY is the only column declared UNIQUE, and the storage manager looks up and deletes
         * entries by it.
         */
        public final static Property Key = new Property(4, String.class, "key", false, "KEY");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property AppVersion = new Property(6, String.class, "appVersion", false, "APP_VERSION");
        public final static Property ResultBody = new Property(7, String.class, "resultBody", false, "RESULT_BODY");
        public final static Property Size = new Property(8, String.class, "size", false, "SIZE");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        /**
         * The three timestamp properties are Long values stored as INTEGER columns, and UpdateTs
         * sets the order in which the storage manager trims old rows.
         */
        public final static Property CreateTs = new Property(10, Long.class, "createTs", false, "CREATE_TS");
        public final static Property UpdateTs = new Property(11, Long.class, "updateTs", false, "UPDATE_TS");
        public final static Property ExpireTs = new Property(12, Long.class, "expireTs", false, "EXPIRE_TS");
        public final static Property ExpColumn1 = new Property(13, String.class, "expColumn1", false, "EXP_COLUMN1");
        public final static Property ExpColumn2 = new Property(14, String.class, "expColumn2", false, "EXP_COLUMN2");
    }

    public NetCacheDataEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor ties the DAO to a session, which is how NetCacheStorageManager obtains it.
     */
    public NetCacheDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated creation a no-op instead of an SQL error when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, and AUTOINCREMENT keeps
        // deleted ids from being handed out again. KEY UNIQUE makes a plain insert of a duplicate
        // key fail, while INSERT OR REPLACE deletes the older row first.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_CACHE_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"REQUEST_BODY\" TEXT," + // 2: requestBody
                "\"CUSTOM\" TEXT," + // 3: custom
                "\"KEY\" TEXT UNIQUE ," + // 4: key
                "\"VERSION\" TEXT," + // 5: version
                "\"APP_VERSION\" TEXT," + // 6: appVersion
                "\"RESULT_BODY\" TEXT," + // 7: resultBody
                "\"SIZE\" TEXT," + // 8: size
                "\"USER_ID\" TEXT," + // 9: userId
                "\"CREATE_TS\" INTEGER," + // 10: createTs
                "\"UPDATE_TS\" INTEGER," + // 11: updateTs
                "\"EXPIRE_TS\" INTEGER," + // 12: expireTs
                "\"EXP_COLUMN1\" TEXT," + // 13: expColumn1
                "\"EXP_COLUMN2\" TEXT);"); // 14: expColumn2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_CACHE_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetCacheDataEntity entity) {
        // A reused statement keeps earlier bindings, so they are cleared first. Without this, a
        // null field would inherit the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound and so inserted as NULL, which makes SQLite pick a new rowid.
        // A non-null id targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String requestBody = entity.getRequestBody();
        if (requestBody != null) {
            stmt.bindString(3, requestBody);
        }

        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(4, custom);
        }

        // A null key is stored as NULL, and SQLite's UNIQUE constraint lets any number of rows
        // hold NULL there.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }

        String resultBody = entity.getResultBody();
        if (resultBody != null) {
            stmt.bindString(8, resultBody);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        // The Long is unboxed for bindLong only after the null check, so a missing timestamp
        // becomes NULL rather than a NullPointerException.
        Long createTs = entity.getCreateTs();
        if (createTs != null) {
            stmt.bindLong(11, createTs);
        }

        Long updateTs = entity.getUpdateTs();
        if (updateTs != null) {
            stmt.bindLong(12, updateTs);
        }

        Long expireTs = entity.getExpireTs();
        if (expireTs != null) {
            stmt.bindLong(13, expireTs);
        }

        String expColumn1 = entity.getExpColumn1();
        if (expColumn1 != null) {
            stmt.bindString(14, expColumn1);
        }

        String expColumn2 = entity.getExpColumn2();
        if (expColumn2 != null) {
            stmt.bindString(15, expColumn2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetCacheDataEntity entity) {
        // This is the same binding as the DatabaseStatement variant, but for Android's
        // SQLiteStatement. The two must stay identical in order and indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String requestBody = entity.getRequestBody();
        if (requestBody != null) {
            stmt.bindString(3, requestBody);
        }

        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(4, custom);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }

        String resultBody = entity.getResultBody();
        if (resultBody != null) {
            stmt.bindString(8, resultBody);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        Long createTs = entity.getCreateTs();
        if (createTs != null) {
            stmt.bindLong(11, createTs);
        }

        Long updateTs = entity.getUpdateTs();
        if (updateTs != null) {
            stmt.bindLong(12, updateTs);
        }

        Long expireTs = entity.getExpireTs();
        if (expireTs != null) {
            stmt.bindLong(13, expireTs);
        }

        String expColumn1 = entity.getExpColumn1();
        if (expColumn1 != null) {
            stmt.bindString(14, expColumn1);
        }

        String expColumn2 = entity.getExpColumn2();
        if (expColumn2 != null) {
            stmt.bindString(15, expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so offset 0 is the id. A
        // NULL id yields null instead of 0, because getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetCacheDataEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 14. Each NULL column becomes null, not 0 or
        // an empty string.
        NetCacheDataEntity entity = new NetCacheDataEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestBody
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // custom
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // key
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appVersion
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resultBody
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // size
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // createTs
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // updateTs
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // expireTs
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // expColumn1
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetCacheDataEntity entity, int offset) {
        // The existing instance is refilled in place. Every field is overwritten, including those
        // set to null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResultBody(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTs(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdateTs(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setExpireTs(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setExpColumn1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpColumn2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetCacheDataEntity entity, long rowId) {
        // The rowid from the insert is written back, so the entity's hasKey is true afterwards and
        // later updates or deletes by key address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetCacheDataEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetCacheDataEntity entity) {
        // Unlike getKey, there is no null check on the entity, so a null entity throws a
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run key-based updates for this entity.
        return true;
    }

}

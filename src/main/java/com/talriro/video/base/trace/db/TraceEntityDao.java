/*
 * Maps TraceEntity objects to rows of the TRACE_ENTITY SQLite table for greenDAO, keyed by the
 * String id. Properties gives each column its position, Java type and column name, and createTable
 * lays the columns out in that same order. bindValues writes an entity into a statement at
 * positions one higher, while readKey and both readEntity methods read a cursor at offset plus the
 * same position. The table's column order, the Property ordinals, the bind indexes and the
 * TraceEntity constructor order have to change together, or values land in the wrong columns. The
 * key is always the entity's own id, not the SQLite row id.
 */
package com.talriro.video.base.trace.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRACE_ENTITY".
*/
public class TraceEntityDao extends AbstractDao<TraceEntity, String> {

    /**
     * Table name; createTable and dropTable write the same name into their own quoted SQL, so
     * changing it here alone does not rename the table they act on.
     */
    public static final String TABLENAME = "TRACE_ENTITY";

    /**
     * Properties of entity TraceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each ordinal is the column's
         * index in createTable and one less than its bind index.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BizType = new Property(1, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property ParentBizId = new Property(2, String.class, "parentBizId", false, "PARENT_BIZ_ID");
        public final static Property BizId = new Property(3, String.class, "bizId", false, "BIZ_ID");
        public final static Property BizName = new Property(4, String.class, "bizName", false, "BIZ_NAME");
        public final static Property OperateName = new Property(5, String.class, "operateName", false, "OPERATE_NAME");
        /**
         * long and int properties map to NOT NULL INTEGER columns, so they are bound
         * unconditionally and read without a null check.
         */
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property TraceId = new Property(8, String.class, "traceId", false, "TRACE_ID");
        public final static Property Code = new Property(9, String.class, "code", false, "CODE");
        public final static Property Flag = new Property(10, String.class, "flag", false, "FLAG");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        public final static Property InputParam = new Property(12, String.class, "inputParam", false, "INPUT_PARAM");
        public final static Property OutputParam = new Property(13, String.class, "outputParam", false, "OUTPUT_PARAM");
        public final static Property Ip = new Property(14, String.class, "ip", false, "IP");
        public final static Property Error = new Property(15, int.class, "error", false, "ERROR");
        public final static Property Tags = new Property(16, String.class, "tags", false, "TAGS");
        /**
         * A boolean stored as INTEGER 0 or 1.
         */
        public final static Property IsUpload = new Property(17, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Constructor without a session, taking a DaoConfig alone; DaoSession uses the two-argument
     * form and passes itself.
     */
    public TraceEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TraceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TRACE_ENTITY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID, the numeric columns and IS_UPLOAD are NOT NULL; every other TEXT column accepts
        // NULL, which is what an unbound parameter writes.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BIZ_TYPE\" TEXT," + // 1: bizType
                "\"PARENT_BIZ_ID\" TEXT," + // 2: parentBizId
                "\"BIZ_ID\" TEXT," + // 3: bizId
                "\"BIZ_NAME\" TEXT," + // 4: bizName
                "\"OPERATE_NAME\" TEXT," + // 5: operateName
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 7: timestamp
                "\"TRACE_ID\" TEXT," + // 8: traceId
                "\"CODE\" TEXT," + // 9: code
                "\"FLAG\" TEXT," + // 10: flag
                "\"MESSAGE\" TEXT," + // 11: message
                "\"INPUT_PARAM\" TEXT," + // 12: inputParam
                "\"OUTPUT_PARAM\" TEXT," + // 13: outputParam
                "\"IP\" TEXT," + // 14: ip
                "\"ERROR\" INTEGER NOT NULL ," + // 15: error
                "\"TAGS\" TEXT," + // 16: tags
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 17: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "TRACE_ENTITY", which succeeds
        // even when the table is absent; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TraceEntity entity) {
        // Resetting all parameters to NULL first is what writes NULL for a null String field,
        // because the null checks below skip binding it; without this, a reused statement would
        // keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so the column with ordinal n binds at n + 1.
            stmt.bindString(1, id);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(2, bizType);
        }
 
        String parentBizId = entity.getParentBizId();
        if (parentBizId != null) {
            stmt.bindString(3, parentBizId);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(4, bizId);
        }
 
        String bizName = entity.getBizName();
        if (bizName != null) {
            stmt.bindString(5, bizName);
        }
 
        String operateName = entity.getOperateName();
        if (operateName != null) {
            stmt.bindString(6, operateName);
        }
        // Primitives cannot be null and are always bound, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTimestamp());
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(9, traceId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        String inputParam = entity.getInputParam();
        if (inputParam != null) {
            stmt.bindString(13, inputParam);
        }
 
        String outputParam = entity.getOutputParam();
        if (outputParam != null) {
            stmt.bindString(14, outputParam);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(15, ip);
        }
        // error is an int widened to long for binding; reading it back uses getInt, so the value
        // stays within int range.
        stmt.bindLong(16, entity.getError());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tags);
        }
        // true becomes 1 and false becomes 0, the form readEntity decodes with getShort != 0.
        stmt.bindLong(18, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TraceEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a change
        // to one must be made in the other too.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(2, bizType);
        }
 
        String parentBizId = entity.getParentBizId();
        if (parentBizId != null) {
            stmt.bindString(3, parentBizId);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(4, bizId);
        }
 
        String bizName = entity.getBizName();
        if (bizName != null) {
            stmt.bindString(5, bizName);
        }
 
        String operateName = entity.getOperateName();
        if (operateName != null) {
            stmt.bindString(6, operateName);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTimestamp());
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(9, traceId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        String inputParam = entity.getInputParam();
        if (inputParam != null) {
            stmt.bindString(13, inputParam);
        }
 
        String outputParam = entity.getOutputParam();
        if (outputParam != null) {
            stmt.bindString(14, outputParam);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(15, ip);
        }
        stmt.bindLong(16, entity.getError());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tags);
        }
        // Encoded the same way as in the other overload: 1 for true, 0 for false.
        stmt.bindLong(18, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, which starts at offset in the cursor; a NULL there
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TraceEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor columns offset through offset + 17 in constructor
        // order; each nullable TEXT column is checked with isNull first, so SQL NULL becomes Java
        // null.
        TraceEntity entity = new TraceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bizType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentBizId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bizId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bizName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // operateName
            cursor.getLong(offset + 6), // duration
            cursor.getLong(offset + 7), // timestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // traceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // code
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inputParam
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // outputParam
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ip
            cursor.getInt(offset + 15), // error
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tags
            cursor.getShort(offset + 17) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TraceEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns and in the same
        // layout as the constructing readEntity, so a reused object keeps nothing from its earlier
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBizType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentBizId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBizName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperateName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setTraceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInputParam(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOutputParam(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setError(cursor.getInt(offset + 15));
        entity.setTags(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsUpload(cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TraceEntity entity, long rowId) {
        // The row id from the insert is ignored because the key is the TEXT id the entity already
        // carries, not SQLite's row id; the entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TraceEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TraceEntity entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; a null id
        // counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against this table, which has a primary key to
        // match rows by.
        return true;
    }
    
}

/*
 * Maps DynamicMessage entities to rows of the DYNAMIC_MESSAGE SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's eight
 * fields into an insert or update statement, and the two readEntity methods rebuild an entity from
 * a cursor row. Statement bind index n, cursor offset n-1 and Properties ordinal n-1 all refer to
 * the same column, so the column order in createTable, bindValues, readEntity and Properties must
 * change together. After an insert, updateKeyAfterInsert copies the generated row id back into the
 * entity.
 */
package com.meldatra.flower.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.local.db.DaoSession;
import com.meldatra.flower.data.DynamicMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DynamicMessageDao extends AbstractDao<DynamicMessage, Long> {

    /**
     * Must match the table name written out in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DYNAMIC_MESSAGE";

    public DynamicMessageDao(DaoConfig config)
    {
        super(config);
    }

    public DynamicMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // bindValues and readEntity rely on the column order here. LOG_UID_TAR_UID_DYNAMIC_ID is
        // UNIQUE, so a second row with the same non-null value fails the constraint, while SQLite
        // allows many NULLs in that column.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"DYNAMIC_MESSAGE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"LOG_UID_TAR_UID_DYNAMIC_ID\" TEXT UNIQUE ,"
                + "\"LOG_UID\" TEXT,"
                + "\"TAR_UID\" TEXT,"
                + "\"DYNAMIC_ID\" TEXT,"
                + "\"DYNAMIC_MESSAGE\" TEXT,"
                + "\"CREATE_TIME\" INTEGER NOT NULL ,"
                + "\"HAS_INSERT_TI_IM_DB\" INTEGER NOT NULL );");
    }


    /**
     * 删除表
     */
    public static void dropTable(Database database, boolean ifExists) {
        // Drops the table and every stored row; with ifExists false, a missing table makes execSQL
        // fail.
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_MESSAGE\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DynamicMessage entity) {
        // Bindings stay on a reused statement, so they are cleared first; a null field then stays
        // unbound and is written as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT key on insert.
        Object object = entity.getId();
        if (object != null)
            stmt.bindLong(1, ((Long) object).longValue());
        object = entity.getLogUidTarUidDynamicId();
        if (object != null)
            stmt.bindString(2, (String) object);
        object = entity.getLogUid();
        if (object != null)
            stmt.bindString(3, (String) object);
        object = entity.getTarUid();
        if (object != null)
            stmt.bindString(4, (String) object);
        object = entity.getDynamicId();
        if (object != null)
            stmt.bindString(5, (String) object);
        object = entity.getDynamicMessage();
        if (object != null)
            stmt.bindString(6, (String) object);
        // createTime and the flag are primitives and are always bound, which satisfies the two NOT
        // NULL columns.
        stmt.bindLong(7, entity.getCreateTime());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        long l = entity.getHasInsertTiImDb() ? 1L : 0L;
        stmt.bindLong(8, l);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DynamicMessage entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both
        // overloads must keep the same indexes.
        stmt.clearBindings();
        Object object = entity.getId();
        if (object != null)
            stmt.bindLong(1, ((Long) object).longValue());
        object = entity.getLogUidTarUidDynamicId();
        if (object != null)
            stmt.bindString(2, (String) object);
        object = entity.getLogUid();
        if (object != null)
            stmt.bindString(3, (String) object);
        object = entity.getTarUid();
        if (object != null)
            stmt.bindString(4, (String) object);
        object = entity.getDynamicId();
        if (object != null)
            stmt.bindString(5, (String) object);
        object = entity.getDynamicMessage();
        if (object != null)
            stmt.bindString(6, (String) object);
        stmt.bindLong(7, entity.getCreateTime());
        long l = entity.getHasInsertTiImDb() ? 1L : 0L;
        stmt.bindLong(8, l);
    }

    @Override
    public Long getKey(DynamicMessage entity) {
        // A null entity yields a null key instead of an exception.
        Long key = null;
        if (entity != null)
            key = entity.getId();
        return key;
    }

    @Override
    public boolean hasKey(DynamicMessage entity) {
        // True once an id is set, for example after an insert has run updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int i = offset + 0;
        if (cursor.isNull(i))
            return null;
        return Long.valueOf(cursor.getLong(i));
    }

    @Override
    public final Long updateKeyAfterInsert(DynamicMessage entity, long rowId) {
        // Stores the SQLite row id in the entity so later update or delete calls find its row; for
        // example, rowId 42 sets id to 42 and returns 42.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public DynamicMessage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+7 in Properties order. Nullable columns
        // become null, and a flag column holding 1 becomes true while 0 becomes false.
        DynamicMessage entity = new DynamicMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logUidTarUidDynamicId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logUid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tarUid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dynamicId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dynamicMessage
                cursor.getLong(offset + 6), // createTime
                cursor.getShort(offset + 7) != 0 // hasInsertTiImDb
        );
        return entity;
    }


    @Override
    public void readEntity(Cursor cursor, DynamicMessage entity, int offset) {
        // Refills an existing entity from the same columns and offsets as the overload that builds
        // a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogUidTarUidDynamicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDynamicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDynamicMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setHasInsertTiImDb(cursor.getShort(offset + 7) != 0);
    }

    /**
     * Ordinals 0 to 7 equal the cursor offsets used in readEntity; only Id is the primary key, and
     * it maps to column _id.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LogUidTarUidDynamicId = new Property(1, String.class, "logUidTarUidDynamicId", false, "LOG_UID_TAR_UID_DYNAMIC_ID");
        public static final Property LogUid = new Property(2, String.class, "logUid", false, "LOG_UID");
        public static final Property TarUid = new Property(3, String.class, "tarUid", false, "TAR_UID");
        public static final Property DynamicId = new Property(4, String.class, "dynamicId", false, "DYNAMIC_ID");
        public static final Property DynamicMessage = new Property(5, String.class, "dynamicMessage", false, "DYNAMIC_MESSAGE");
        /**
         * Long.TYPE and Boolean.TYPE mark primitive fields, which match the NOT NULL columns.
         */
        public static final Property CreateTime = new Property(6, Long.TYPE, "createTime", false, "CREATE_TIME");
        public static final Property HasInsertTiImDb = new Property(7, Boolean.TYPE, "hasInsertTiImDb", false, "HAS_INSERT_TI_IM_DB");
    }
}

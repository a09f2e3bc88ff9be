/*
 * Backs two Room tables, BigGiftConfig and RiderConfig, at schema version 3. A BigGiftConfig row
 * is keyed by gift_id and holds an effect type, a local_url and an md5 string. A RiderConfig row
 * is keyed by rider_id and holds a local_url. Every column, including both keys, is declared
 * without NOT NULL. createOpenHelper wires a RoomOpenHelper delegate into the SQLite helper: it
 * creates both tables in a fresh file, publishes the connection and starts change tracking on
 * every open, and validates both table shapes after a migration. Two getters lazily build one
 * BigGiftDaoImpl and one RiderDaoImpl, each shared for the life of this instance.
 */
package com.beltetix.quyouchat.database.gift.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beltetix.quyouchat.db.gift.dao.BigGiftDao;
import com.beltetix.quyouchat.storage.gift.dao.BigGiftDaoImpl;
import com.beltetix.quyouchat.db.gift.dao.GiftRecordDao;
import com.beltetix.quyouchat.storage.gift.dao.RiderDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GiftDataBase_Impl extends GiftDataBase {
    /**
     * Volatile so the unlocked null check in getGiftDao never sees a half-built DAO.
     */
    private volatile BigGiftDao bigGiftDao;

    /**
     * Holds the RiderDaoImpl that getGiftRecordDao returns, guarded the same way as bigGiftDao.
     */
    private volatile GiftRecordDao riderDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps because neither table has FTS shadow tables or views, so the tracker watches
        // only the two tables named below.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BigGiftConfig","RiderConfig");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 is compared with the file's stored version to pick creation, migration, or
        // dropping and recreating through dropAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // PRIMARY KEY is given as a table constraint and no column has NOT NULL, which
                // matches the false nullability flags built in onValidateSchema; the two places
                // must stay in step.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BigGiftConfig` (`gift_id` INTEGER, `effect_type` INTEGER, `local_url` TEXT, `md5` TEXT, PRIMARY KEY(`gift_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RiderConfig` (`rider_id` INTEGER, `local_url` TEXT, PRIMARY KEY(`rider_id`))");
                // The row with id 42 stores the identity hash that RoomOpenHelper checks on later
                // opens against the hash given to its constructor, to catch a schema edit made
                // without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c78f59aa8b58f3523f86d83c23fdb34e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped before any entry in mCallbacks is notified, so no entry
                // sees a half-dropped schema.
                _db.execSQL("DROP TABLE IF EXISTS `BigGiftConfig`");
                _db.execSQL("DROP TABLE IF EXISTS `RiderConfig`");
                // mCallbacks is null when no callback was registered, so each notification loop
                // checks it first.
                if (GiftDataBase_Impl.this.mCallbacks != null) {
                    int _size = GiftDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        GiftDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Reached only for a new file and after createAllTables, so callbacks see both
                // tables.
                if (GiftDataBase_Impl.this.mCallbacks != null) {
                    int _size = GiftDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        GiftDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before internalInitInvalidationTracker and the loop so that both run with
                // this instance holding the connection.
                GiftDataBase_Impl.this.mDatabase = _db;
                GiftDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (GiftDataBase_Impl.this.mCallbacks != null) {
                    int _size = GiftDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        GiftDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations change tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected BigGiftConfig shape and compares it with what TableInfo.read
                // finds in the file; any difference in name, type, nullability or key position
                // fails.
                final HashMap<String, TableInfo.Column> _columnsBigGiftConfig = new HashMap<String, TableInfo.Column>(4);
                // Key position 1 marks gift_id as the sole primary key column, false records it as
                // nullable, and the columns that pass 0 are not part of the key.
                _columnsBigGiftConfig.put("gift_id", new TableInfo.Column("gift_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBigGiftConfig.put("effect_type", new TableInfo.Column("effect_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBigGiftConfig.put("local_url", new TableInfo.Column("local_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBigGiftConfig.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBigGiftConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBigGiftConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBigGiftConfig = new TableInfo("BigGiftConfig", _columnsBigGiftConfig, _foreignKeysBigGiftConfig, _indicesBigGiftConfig);
                final TableInfo _existingBigGiftConfig = TableInfo.read(_db, "BigGiftConfig");
                if (!_infoBigGiftConfig.equals(_existingBigGiftConfig)) {
                    // Returning here skips the RiderConfig check, so only the first mismatched
                    // table is reported; RoomOpenHelper turns a false result into an exception.
                    return new RoomOpenHelper.ValidationResult(false, "BigGiftConfig(com.beltetix.quyouchat.database.gift.bean.BigGiftConfigEntity).\n"
                            + " Expected:\n" + _infoBigGiftConfig + "\n"
                            + " Found:\n" + _existingBigGiftConfig);
                }
                // Runs only once BigGiftConfig has matched; rider_id is the sole key column at
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsRiderConfig = new HashMap<String, TableInfo.Column>(2);
                _columnsRiderConfig.put("rider_id", new TableInfo.Column("rider_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRiderConfig.put("local_url", new TableInfo.Column("local_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRiderConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRiderConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRiderConfig = new TableInfo("RiderConfig", _columnsRiderConfig, _foreignKeysRiderConfig, _indicesRiderConfig);
                final TableInfo _existingRiderConfig = TableInfo.read(_db, "RiderConfig");
                if (!_infoRiderConfig.equals(_existingRiderConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "RiderConfig(com.beltetix.quyouchat.database.gift.bean.RiderConfigEntity).\n"
                            + " Expected:\n" + _infoRiderConfig + "\n"
                            + " Found:\n" + _existingRiderConfig);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c78f59aa8b58f3523f86d83c23fdb34e", "faa070c4ca31de33e3352153c28691c9");
        // The helper takes its context and file name from the configuration, and every lifecycle
        // event goes through _openCallback.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public BigGiftDao getGiftDao() {
        // Double-checked locking: later calls return without locking, and the recheck inside the
        // lock stops two racing first callers from building separate BigGiftDaoImpl objects.
        if (bigGiftDao != null) {
            return bigGiftDao;
        } else {
            synchronized(this) {
                if(bigGiftDao == null) {
                    bigGiftDao = new BigGiftDaoImpl(this);
                }
                return bigGiftDao;
            }
        }
    }

    @Override
    public GiftRecordDao getGiftRecordDao() {
        // Same pattern as getGiftDao; synchronizing on this means the two getters also serialize
        // their first builds against each other.
        if (riderDao != null) {
            return riderDao;
        } else {
            synchronized(this) {
                if(riderDao == null) {
                    riderDao = new RiderDaoImpl(this);
                }
                return riderDao;
            }
        }
    }
}

/*
 * Room database implementation for four tables, SenseME, SenseSticker, SenseFilter and
 * SenseMakeup, each keyed by url or id with optional md5 and cachePath columns. createOpenHelper
 * gives Room an open callback that creates, drops, validates and reports on these tables, then
 * builds the SQLite helper through the configuration's factory. createInvalidationTracker watches
 * the same four table names, so the names must agree in both places. Four getters each create one
 * DAO lazily under the instance lock and reuse it afterward.
 */
package com.beltetix.quyouchat.database.beauty.databse;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beltetix.quyouchat.db.sense.dao.SenseDao;
import com.beltetix.quyouchat.db.sense.dao.SenseFilterDao;
import com.beltetix.quyouchat.database.beauty.dao.SenseFilterDaoImpl;
import com.beltetix.quyouchat.database.beauty.dao.SenseMakeupDaoImpl;
import com.beltetix.quyouchat.db.sense.dao.SenseMeDao;
import com.beltetix.quyouchat.database.beauty.dao.SenseMeDaoImpl;
import com.beltetix.quyouchat.db.sense.dao.SenseStickerDao;
import com.beltetix.quyouchat.database.beauty.dao.SenseStickerDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class SenseDatabase_Impl extends SenseDatabase {
  /**
   * volatile lets the unlocked first check in each getter see a DAO fully published by another
   * thread; without it, double-checked locking is not reliable.
   */
  private volatile SenseMeDao meDao;

  /**
   * Holds the object that getSenseFilterDao builds as a SenseMakeupDaoImpl; field names and DAO
   * types are not paired by name here.
   */
  private volatile SenseFilterDao makeupDao;

  private volatile SenseDao filterDao;

  private volatile SenseStickerDao stickerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate version of 1 and the two hash strings passed when the delegate closes tie this
    // helper to one schema; the first hash is the same string written into room_master_table by
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates all four tables and room_master_table, and IF NOT EXISTS makes a rerun harmless.
      // Each column's type, NOT NULL and PRIMARY KEY here must match the TableInfo checks in
      // onValidateSchema below, or validation rejects the database.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SenseME` (`url` TEXT NOT NULL, `md5` TEXT, `cachePath` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SenseSticker` (`id` INTEGER, `groupId` INTEGER, `url` TEXT NOT NULL, `name` TEXT, `thumbnail` TEXT, `md5` TEXT, `cachePath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SenseFilter` (`url` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnail` TEXT, `md5` TEXT, `cachePath` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SenseMakeup` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `md5` TEXT, `url` TEXT NOT NULL, `cachePath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed key, so rerunning creation
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4621641ff13394aa139f65fc05e8ccc')");
      }

      // Drops all four tables, then passes _db to onDestructiveMigration on each entry of
      // mCallbacks. The null check skips that loop when mCallbacks is unset.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SenseME`");
        _db.execSQL("DROP TABLE IF EXISTS `SenseSticker`");
        _db.execSQL("DROP TABLE IF EXISTS `SenseFilter`");
        _db.execSQL("DROP TABLE IF EXISTS `SenseMakeup`");
        if (SenseDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SenseDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SenseDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables, and passes the
      // new database to each registered callback in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (SenseDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SenseDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SenseDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The database handle is stored and the invalidation tracker is set up before any callback
      // runs, so callbacks run against an already-initialised tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        SenseDatabase_Impl.this.mDatabase = _db;
        SenseDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SenseDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SenseDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SenseDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migration steps run; this schema creates no FTS
      // tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected layout of each table, reads the actual one with TableInfo.read and
      // returns a failure naming the first mismatched table, checking SenseME, SenseSticker,
      // SenseFilter and SenseMakeup in that order. Each Column gives name, type, NOT NULL flag and
      // primary-key position (1 for the key, 0 otherwise). For example SenseSticker id is INTEGER,
      // nullable, position 1, matching its CREATE without NOT NULL, while SenseMakeup id is NOT
      // NULL; changing either side alone makes validation fail.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacities match each table's column count: 3 here, 7, 5 and 6 for the other
        // tables.
        final HashMap<String, TableInfo.Column> _columnsSenseME = new HashMap<String, TableInfo.Column>(3);
        _columnsSenseME.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseME.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseME.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSenseME = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSenseME = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSenseME = new TableInfo("SenseME", _columnsSenseME, _foreignKeysSenseME, _indicesSenseME);
        final TableInfo _existingSenseME = TableInfo.read(_db, "SenseME");
        if (! _infoSenseME.equals(_existingSenseME)) {
          return new RoomOpenHelper.ValidationResult(false, "SenseME(com.beltetix.quyouchat.beauty.bean.SenseMEEntity).\n"
                  + " Expected:\n" + _infoSenseME + "\n"
                  + " Found:\n" + _existingSenseME);
        }
        final HashMap<String, TableInfo.Column> _columnsSenseSticker = new HashMap<String, TableInfo.Column>(7);
        _columnsSenseSticker.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseSticker.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSenseSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSenseSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSenseSticker = new TableInfo("SenseSticker", _columnsSenseSticker, _foreignKeysSenseSticker, _indicesSenseSticker);
        final TableInfo _existingSenseSticker = TableInfo.read(_db, "SenseSticker");
        if (! _infoSenseSticker.equals(_existingSenseSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "SenseSticker(com.beltetix.quyouchat.beauty.bean.StickerItem).\n"
                  + " Expected:\n" + _infoSenseSticker + "\n"
                  + " Found:\n" + _existingSenseSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsSenseFilter = new HashMap<String, TableInfo.Column>(5);
        _columnsSenseFilter.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseFilter.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseFilter.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseFilter.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSenseFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSenseFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSenseFilter = new TableInfo("SenseFilter", _columnsSenseFilter, _foreignKeysSenseFilter, _indicesSenseFilter);
        final TableInfo _existingSenseFilter = TableInfo.read(_db, "SenseFilter");
        if (! _infoSenseFilter.equals(_existingSenseFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "SenseFilter(com.beltetix.quyouchat.beauty.bean.FilterItem).\n"
                  + " Expected:\n" + _infoSenseFilter + "\n"
                  + " Found:\n" + _existingSenseFilter);
        }
        final HashMap<String, TableInfo.Column> _columnsSenseMakeup = new HashMap<String, TableInfo.Column>(6);
        _columnsSenseMakeup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseMakeup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseMakeup.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseMakeup.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseMakeup.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSenseMakeup.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSenseMakeup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSenseMakeup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSenseMakeup = new TableInfo("SenseMakeup", _columnsSenseMakeup, _foreignKeysSenseMakeup, _indicesSenseMakeup);
        final TableInfo _existingSenseMakeup = TableInfo.read(_db, "SenseMakeup");
        if (! _infoSenseMakeup.equals(_existingSenseMakeup)) {
          return new RoomOpenHelper.ValidationResult(false, "SenseMakeup(com.beltetix.quyouchat.beauty.bean.MakeupsItem).\n"
                  + " Expected:\n" + _infoSenseMakeup + "\n"
                  + " Found:\n" + _existingSenseMakeup);
        }
        // Reached only when all four tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e4621641ff13394aa139f65fc05e8ccc", "23e872938fcd49540850c3d962f7f14d");
    // Wraps the open callback in a SQLite helper configuration with the context and database name
    // from Room's configuration, then lets the configured factory create the helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * No shadow tables or views exist, so both maps are empty; the four names given here must match
   * the created tables for change notifications to reach observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SenseME","SenseSticker","SenseFilter","SenseMakeup");
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and the locked recheck
   * ensures that concurrent first callers get the same SenseFilterDaoImpl instead of each building
   * one.
   */
  @Override
  public SenseDao getSenseDao() {
    if (filterDao != null) {
      return filterDao;
    } else {
      synchronized(this) {
        if(filterDao == null) {
          filterDao = new SenseFilterDaoImpl(this);
        }
        return filterDao;
      }
    }
  }

  /**
   * Same lazy pattern, building a SenseMeDaoImpl once per database instance.
   */
  @Override
  public SenseMeDao getSenseRecordDao() {
    if (meDao != null) {
      return meDao;
    } else {
      synchronized(this) {
        if(meDao == null) {
          meDao = new SenseMeDaoImpl(this);
        }
        return meDao;
      }
    }
  }

  /**
   * Same lazy pattern for a SenseStickerDaoImpl; all four getters lock on this, so first-time
   * creation of different DAOs is serialised.
   */
  @Override
  public SenseStickerDao getSenseStickerDao() {
    if (stickerDao != null) {
      return stickerDao;
    } else {
      synchronized(this) {
        if(stickerDao == null) {
          stickerDao = new SenseStickerDaoImpl(this);
        }
        return stickerDao;
      }
    }
  }

  /**
   * Same lazy pattern; the value is a SenseMakeupDaoImpl returned through the SenseFilterDao type
   * and cached in makeupDao.
   */
  @Override
  public SenseFilterDao getSenseFilterDao() {
    if (makeupDao != null) {
      return makeupDao;
    } else {
      synchronized(this) {
        if(makeupDao == null) {
          makeupDao = new SenseMakeupDaoImpl(this);
        }
        return makeupDao;
      }
    }
  }
}

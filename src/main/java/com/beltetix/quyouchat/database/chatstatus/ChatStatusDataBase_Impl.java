/*
 * Backs one ChatStatusConfig table through Room. Each row holds an auto-incremented id, two
 * non-null TEXT uid columns and two non-null INTEGER columns. createOpenHelper wraps a
 * RoomOpenHelper delegate in the SQLite helper named by the given configuration. The delegate
 * creates the table in a fresh file, publishes the connection and starts change tracking on every
 * open, and checks the on-disk columns after a migration. getChatStatusDao lazily builds one
 * ChatStatusDaoImpl tied to this instance and hands back that same object afterwards.
 */
package com.beltetix.quyouchat.database.chatstatus;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChatStatusDataBase_Impl extends ChatStatusDataBase {
    /**
     * Volatile, so a thread that sees this non-null in the unlocked check of getChatStatusDao also
     * sees a fully built DAO.
     */
    private volatile ChatStatusDao chatStatusDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so ChatStatusConfig
        // is the only table watched for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatStatusConfig");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version, compared with the version stored in the file to choose
        // between creating, migrating, or dropping and recreating through dropAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The columns, types and NOT NULL flags here must match those built in
                // onValidateSchema, or validation after a migration fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatStatusConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `my_uid` TEXT NOT NULL, `to_uid` TEXT NOT NULL, `chat_history` INTEGER NOT NULL, `text_audio_status` INTEGER NOT NULL)");
                // The fixed row with id 42 stores the identity hash, which RoomOpenHelper compares
                // on later opens with the hash passed to its constructor to catch a schema change
                // without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a10c89c5f943c2e6315af487623f2cc')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Every chat status row is lost here. Entries in mCallbacks are notified only after
                // the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `ChatStatusConfig`");
                // mCallbacks is null when no callback was registered, so every notification loop
                // is guarded.
                if (ChatStatusDataBase_Impl.this.mCallbacks != null) {
                    int _size = ChatStatusDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        ChatStatusDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only for a freshly created file, after createAllTables, so callbacks
                // already see the table.
                if (ChatStatusDataBase_Impl.this.mCallbacks != null) {
                    int _size = ChatStatusDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        ChatStatusDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The assignment comes first so that internalInitInvalidationTracker and the loop
                // run with this instance already holding the connection.
                ChatStatusDataBase_Impl.this.mDatabase = _db;
                ChatStatusDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ChatStatusDataBase_Impl.this.mCallbacks != null) {
                    int _size = ChatStatusDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i ++) {
                        ChatStatusDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations alter tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of ChatStatusConfig, reads the real one from the file
                // and compares them, so any difference in name, type, nullability or key position
                // fails.
                final HashMap<String, TableInfo.Column> _columnsChatStatusConfig = new HashMap<String, TableInfo.Column>(5);
                // Primary key position 1 makes id the first and only key column, and the other
                // columns pass 0 for no key role.
                _columnsChatStatusConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatStatusConfig.put("my_uid", new TableInfo.Column("my_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatStatusConfig.put("to_uid", new TableInfo.Column("to_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatStatusConfig.put("chat_history", new TableInfo.Column("chat_history", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatStatusConfig.put("text_audio_status", new TableInfo.Column("text_audio_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatStatusConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatStatusConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatStatusConfig = new TableInfo("ChatStatusConfig", _columnsChatStatusConfig, _foreignKeysChatStatusConfig, _indicesChatStatusConfig);
                final TableInfo _existingChatStatusConfig = TableInfo.read(_db, "ChatStatusConfig");
                if (!_infoChatStatusConfig.equals(_existingChatStatusConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatStatusConfig(com.beltetix.quyouchat.database.chatstatus.ChatStatus).\n"
                            + " Expected:\n" + _infoChatStatusConfig + "\n"
                            + " Found:\n" + _existingChatStatusConfig);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7a10c89c5f943c2e6315af487623f2cc", "df4401453ec93fd3fb8dc0045d3b8925");
        // The helper reuses the context and file name from the configuration but routes creation,
        // upgrade and open through _openCallback.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public ChatStatusDao getChatStatusDao() {
        // Double-checked locking: the unlocked read serves later calls cheaply, and the recheck
        // inside the lock stops two racing first callers from each building a ChatStatusDaoImpl.
        if (chatStatusDao != null) {
            return chatStatusDao;
        } else {
            synchronized(this) {
                if(chatStatusDao == null) {
                    chatStatusDao = new ChatStatusDaoImpl(this);
                }
                return chatStatusDao;
            }
        }
    }
}

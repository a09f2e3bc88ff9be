// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory: SupportSQLite over android.database.sqlite.
package androidx.sqlite.db.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    private static final class Helper implements SupportSQLiteOpenHelper {
        private final SQLiteOpenHelper delegate;
        private Database wrapped;

        Helper(Configuration cfg) {
            Callback cb = cfg.callback;
            delegate = new SQLiteOpenHelper(cfg.context, cfg.name, null, cb.version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    cb.onCreate(wrap(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    cb.onUpgrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    cb.onDowngrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    cb.onOpen(wrap(db));
                }
            };
        }

        private Database wrap(SQLiteDatabase db) {
            if (wrapped == null || wrapped.db != db) wrapped = new Database(db);
            return wrapped;
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return wrap(delegate.getWritableDatabase());
        }
    }

    private static final class Database implements SupportSQLiteDatabase {
        final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        private static String[] strings(Object[] args) {
            if (args == null) return null;
            String[] out = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                // Room's framework database binds each argument by its type; here every argument
                // becomes text (a Boolean as "1" or "0"), so numbers bind as strings and a byte[]
                // binds its toString() text, not a blob.
                out[i] = a == null ? null : a instanceof Boolean ? ((Boolean) a ? "1" : "0") : a.toString();
            }
            return out;
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] bindArgs) {
            db.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
        }

        @Override
        public Cursor query(String sql) {
            return db.rawQuery(sql, null);
        }

        @Override
        public Cursor query(String sql, Object[] bindArgs) {
            return db.rawQuery(sql, strings(bindArgs));
        }

        @Override
        public long insert(String table, int conflictAlgorithm, ContentValues values) {
            return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
        }

        @Override
        public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
            return db.updateWithOnConflict(table, values, whereClause, strings(whereArgs), conflictAlgorithm);
        }

        @Override
        public int delete(String table, String whereClause, Object[] whereArgs) {
            return db.delete(table, whereClause, strings(whereArgs));
        }
    }
}

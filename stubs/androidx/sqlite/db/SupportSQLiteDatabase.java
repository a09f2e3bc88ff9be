// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase: the database handle Room and its DAOs work on.
package androidx.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Declares only seven calls; the AndroidX interface also has transactions and version access.
 */
public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor query(String sql);

    Cursor query(String sql, Object[] bindArgs);

    long insert(String table, int conflictAlgorithm, ContentValues values);

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    int delete(String table, String whereClause, Object[] whereArgs);
}

// Stand-in for androidx.room.util.DBUtil.
package androidx.room.util;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    /** Drops the triggers Room once made to keep FTS tables in sync. */
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (c.moveToNext()) triggers.add(c.getString(0));
        }
        for (String t : triggers) {
            if (t.startsWith("room_fts_content_sync_")) db.execSQL("DROP TRIGGER IF EXISTS " + t);
        }
    }
}

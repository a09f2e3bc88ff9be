// Stand-in for e.p.a.c, quyouchat's obfuscated SupportSQLiteOpenHelper, with its Configuration (b) and Configuration.Builder (b.a_2).
package e.p.a;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface c {
    SupportSQLiteDatabase getWritableDatabase();

    /** Configuration: context, database name and open callback. */
    class b {
        public final Context context;
        public final String name;
        public final SupportSQLiteOpenHelper.Callback callback;

        protected b(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        /** builder(context) */
        public static a_2 a(Context context) {
            return new SupportSQLiteOpenHelper.Configuration.Builder(context);
        }

        /** Builder: c = name, b = callback, a = build. */
        public static class a_2 {
            final Context context;
            String name;
            SupportSQLiteOpenHelper.Callback callback;

            protected a_2(Context context) {
                this.context = context;
            }

            public a_2 c(String name) {
                this.name = name;
                return this;
            }

            public a_2 b(SupportSQLiteOpenHelper.Callback callback) {
                this.callback = callback;
                return this;
            }

            public b a() {
                if (callback == null) throw new IllegalArgumentException("Must set a callback to create the configuration.");
                return new SupportSQLiteOpenHelper.Configuration(context, name, callback);
            }
        }
    }
}

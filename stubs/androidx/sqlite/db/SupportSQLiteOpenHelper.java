// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper: opens a database and calls back to create, upgrade and open it.
package androidx.sqlite.db;

import android.content.Context;

public interface SupportSQLiteOpenHelper extends e.p.a.c {
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            throw new android.database.sqlite.SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    class Configuration extends e.p.a.c.b {
        public Configuration(Context context, String name, Callback callback) {
            super(context, name, callback);
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder extends e.p.a.c.b.a_2 {
            public Builder(Context context) {
                super(context);
            }

            public Builder name(String name) {
                c(name);
                return this;
            }

            public Builder callback(Callback callback) {
                b(callback);
                return this;
            }

            public Configuration build() {
                return (Configuration) a();
            }
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);

        /** Obfuscated create. */
        default e.p.a.c a(e.p.a.c.b configuration) {
            return create((Configuration) configuration);
        }
    }
}

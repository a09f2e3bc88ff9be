// Stand-in for androidx.room.RoomDatabase: base of the generated *_Impl databases.
package androidx.room;

import android.database.Cursor;
import android.os.Looper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks = new ArrayList<>();
    private SupportSQLiteOpenHelper openHelper;
    private boolean allowMainThreadQueries;

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    /**
     * Room's own constructor calls createInvalidationTracker; this one does nothing, so that
     * generated method is never called and no tracker exists.
     */
    public RoomDatabase() {
    }

    void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
        allowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public Cursor query(String sql, Object[] args) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().query(sql, args);
    }

    public static class Builder<T extends RoomDatabase> {
        private final android.content.Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;
        private boolean requireMigration = true;

        Builder(android.content.Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public T build() {
            if (context == null) throw new IllegalArgumentException("Cannot provide null context for the database.");
            DatabaseConfiguration cfg = new DatabaseConfiguration(context, name,
                    new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory(), allowMainThreadQueries, requireMigration);
            // Room builds the name from the canonical name with nesting dots turned to underscores
            // (Outer_Inner_Impl), but getName gives Outer$Inner_Impl for a nested database class,
            // so only a top-level database class is found here.
            String implName = klass.getName() + "_Impl";
            T db;
            try {
                db = klass.cast(Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist", e);
            }
            db.init(cfg);
            return db;
        }
    }
}

// Stand-in for androidx.room.InvalidationTracker: knows the database's observed tables (no change observers are used).
package androidx.room;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    final RoomDatabase database;
    final List<String> tables;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tables = Collections.unmodifiableList(Arrays.asList(tableNames));
    }
}

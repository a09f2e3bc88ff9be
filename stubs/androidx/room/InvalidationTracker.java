// Stand-in for androidx.room.InvalidationTracker: the generated databases name their tables to it; no caller observes
// table changes, so it keeps nothing.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
    }
}

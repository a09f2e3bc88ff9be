package app.common.core.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were created; the last is on top.
 */
public final class ActivityRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The screen on top, null when none is open. */
    public static synchronized Activity top() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }
}

package com.beltetix.quyouchat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, oldest first, as ActivityTracker records them. */
public final class ActivityHelper {
    private static final List<Activity> STACK = new ArrayList<>();
    private static Activity current;

    private ActivityHelper() {
    }

    static synchronized void onCreated(Activity activity) {
        STACK.add(activity);
    }

    static synchronized void onResumed(Activity activity) {
        current = activity;
    }

    static synchronized void onDestroyed(Activity activity) {
        STACK.remove(activity);
        if (current == activity) {
            current = null;
        }
    }

    /** The screen last resumed, while it is open. */
    public static synchronized Activity getCurrentActivity() {
        return current;
    }

    /** The newest open screen. */
    public static synchronized Activity getTopActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    /** The screen opened before the given one, or the given one when it is the oldest. */
    public static synchronized Activity resolveActivity(Activity activity) {
        int i = STACK.indexOf(activity);
        return i > 0 ? STACK.get(i - 1) : activity;
    }

    /** Finishes every open screen but the given one. */
    public static void clearActivityStack(Activity keep) {
        List<Activity> open;
        synchronized (ActivityHelper.class) {
            open = new ArrayList<>(STACK);
        }
        for (Activity a : open) {
            if (a != keep && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}

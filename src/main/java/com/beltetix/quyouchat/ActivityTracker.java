/*
 * Keeps ActivityHelper's registry current. Creation adds a screen to its stack, resuming marks
 * that screen as current, and destruction removes it and clears current if it matched. All other
 * lifecycle events are ignored.
 */
package com.beltetix.quyouchat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Records each screen's life in ActivityHelper. */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHelper.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHelper.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the screen on destroy keeps finished screens from staying referenced in the
        // stack.
        ActivityHelper.onDestroyed(activity);
    }
}

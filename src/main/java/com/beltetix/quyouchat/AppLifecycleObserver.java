/*
 * Counts the activities that are started but not yet stopped, so coming to the foreground and
 * going to the background are each logged once rather than once per screen. The log fires only
 * when that count moves from 0 to 1 or from 1 to 0.
 */
package com.beltetix.quyouchat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.beltetix.quyouchat.common.utils.Logger;

/** Notes when the app comes to the foreground and when its last screen leaves it. */
class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * If A starts, then B starts, then A stops, the count goes 1, 2, 1, and nothing is logged
     * until it returns to 0.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            Logger.getInstance().info("AppLifecycle", "foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            Logger.getInstance().info("AppLifecycle", "background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

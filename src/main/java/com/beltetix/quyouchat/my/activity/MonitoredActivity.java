/*
 * Activity base class that passes each lifecycle callback, after the superclass call, to
 * DotActivityLifeCycleManager. On create, start, stop and destroy it also notifies its listener
 * list. Pause and resume go only to the manager, since LifecycleListener has no methods for them.
 */
package com.beltetix.quyouchat.my.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tendcloud.dot.DotActivityLifeCycleManager;

import java.util.ArrayList;

/**
 * 向监听者分发生命周期回调的Activity
 */
public abstract class MonitoredActivity extends Activity {

    /**
     * Listeners are called in list order, once per create, start, stop and destroy, after the
     * manager has been told.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state bundle is passed through so the manager sees the same restore data as
        // the activity.
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        for (LifecycleListener listener : listeners) {
            listener.onCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        for (LifecycleListener listener : listeners) {
            listener.onDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
        for (LifecycleListener listener : listeners) {
            listener.onStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
        for (LifecycleListener listener : listeners) {
            listener.onStopped(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }

    /**
     * Each callback receives the dispatching activity, so one listener can serve several
     * activities.
     */
    public interface LifecycleListener {
        void onCreated(MonitoredActivity activity);
        void onDestroyed(MonitoredActivity activity);
        void onStarted(MonitoredActivity activity);
        void onStopped(MonitoredActivity activity);
    }
}

// Stand-in for androidx.activity.ComponentActivity: an Activity that is a LifecycleOwner and ViewModelStoreOwner.
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore;

    public ComponentActivity() {
        // Up-events after the activity's own callback, down-events before it.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity a, Bundle b) { lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }
            @Override public void onActivityPostStarted(Activity a) { lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START); }
            @Override public void onActivityPostResumed(Activity a) { lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
            @Override public void onActivityPrePaused(Activity a) { lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); }
            @Override public void onActivityPreStopped(Activity a) { lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP); }
            @Override public void onActivityPreDestroyed(Activity a) {
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                if (viewModelStore != null && !isChangingConfigurations()) viewModelStore.clear();
            }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The store is made on first use, with no attach check, and is not kept across recreation.
        // ComponentActivity, by contrast, throws before attach and keeps its store through
        // configuration changes.
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }
}

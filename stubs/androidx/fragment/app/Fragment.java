// Stand-in for androidx.fragment.app.Fragment: a piece of screen with its own lifecycle, driven by a FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentManager manager;
    FragmentManager childManager;
    boolean added;
    boolean hidden;
    boolean detached;
    int containerId;
    String tag;
    private Bundle arguments;
    private View view;
    private boolean userVisibleHint = true;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    // ---- host and state ----

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.host();
    }

    public Context getContext() {
        return getActivity();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity a = getActivity();
        if (a == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return a;
    }

    public final Context requireContext() {
        Context c = getContext();
        if (c == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return c;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            // Made even before the fragment is attached; the real Fragment throws
            // IllegalStateException when it has no host yet.
            childManager = new FragmentManager(null, this);
            childManager.dispatch(state);
        }
        return childManager;
    }

    public final boolean isAdded() {
        return manager != null && added && !detached;
    }

    public void setArguments(Bundle args) {
        // Throws whenever the fragment is added; the real Fragment throws only once its manager
        // has saved state.
        if (added) throw new IllegalStateException("Fragment already added and state has been saved");
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only stores the flag; the real Fragment also uses it to defer or carry out the
        // fragment's start.
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    // ---- callbacks for subclasses ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- state machine (called by FragmentManager) ----

    void setHidden(boolean hide) {
        if (hidden == hide) return;
        hidden = hide;
        if (view != null) view.setVisibility(hide ? View.GONE : View.VISIBLE);
        onHiddenChanged(hide);
    }

    void moveTo(int target) {
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
                    onAttach(getContext());
                    // Saved state is always null here, in onCreate, onCreateView, onViewCreated
                    // and onActivityCreated; the real Fragment passes the bundle it restored.
                    onCreate(null);
                    state = CREATED;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case CREATED:
                    createView();
                    onActivityCreated(null);
                    state = ACTIVITY_CREATED;
                    break;
                case ACTIVITY_CREATED:
                    onStart();
                    state = STARTED;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    onResume();
                    state = RESUMED;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    break;
            }
            if (childManager != null) childManager.dispatch(state);
        }
        while (state > target) {
            if (childManager != null) childManager.dispatch(state - 1);
            switch (state) {
                case RESUMED:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    onPause();
                    state = STARTED;
                    break;
                case STARTED:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    onStop();
                    state = ACTIVITY_CREATED;
                    break;
                case ACTIVITY_CREATED:
                    onDestroyView();
                    if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    view = null;
                    state = CREATED;
                    break;
                default:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroy();
                    onDetach();
                    state = INITIALIZING;
                    break;
            }
        }
    }

    private void createView() {
        ViewGroup container = containerId == 0 ? null : manager.container(containerId);
        View v = onCreateView(getLayoutInflater(), container, null);
        view = v;
        if (v == null) return;
        if (container != null && v.getParent() == null) container.addView(v);
        if (hidden) v.setVisibility(View.GONE);
        onViewCreated(v, null);
    }
}

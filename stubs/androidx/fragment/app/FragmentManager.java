// Stand-in for androidx.fragment.app.FragmentManager: the fragments of an activity or a parent fragment, and their transactions.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity activity;
    final Fragment parent;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    FragmentActivity host() {
        return activity != null ? activity : parent.getActivity();
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (tag.equals(fragments.get(i).tag)) return fragments.get(i);
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).containerId == id) return fragments.get(i);
        }
        return null;
    }

    public boolean executePendingTransactions() {
        boolean did = false;
        // Runs nothing until the manager reaches ACTIVITY_CREATED; the real manager runs queued
        // transactions once it is attached to a host.
        while (!pending.isEmpty() && state >= Fragment.ACTIVITY_CREATED) {
            pending.remove(0).run();
            did = true;
        }
        return did;
    }

    void enqueue(FragmentTransaction t) {
        pending.add(t);
        handler.post(this::executePendingTransactions);
    }

    ViewGroup container(int id) {
        View v = parent != null ? parent.getView().findViewById(id) : activity.findViewById(id);
        if (!(v instanceof ViewGroup)) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        return (ViewGroup) v;
    }

    int stateFor(Fragment f) {
        return f.detached ? Math.min(state, Fragment.CREATED) : state;
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(fragments)) f.moveTo(stateFor(f));
        if (state == Fragment.INITIALIZING) pending.clear();
    }

    void add(Fragment f, int containerId, String tag) {
        // A fragment that is already held is skipped silently; the real manager throws
        // IllegalStateException.
        if (fragments.contains(f)) return;
        f.manager = this;
        f.added = true;
        f.detached = false;
        if (containerId != 0) f.containerId = containerId;
        if (tag != null) f.tag = tag;
        fragments.add(f);
        f.moveTo(stateFor(f));
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) return;
        f.moveTo(Fragment.INITIALIZING);
        f.added = false;
        f.manager = null;
    }

    void setDetached(Fragment f, boolean detach) {
        f.detached = detach;
        f.moveTo(stateFor(f));
    }
}

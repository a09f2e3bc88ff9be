// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): holds a state and dispatches events to observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    private static final class Entry {
        final LifecycleEventObserver target;
        State state;

        Entry(LifecycleEventObserver target, State state) {
            this.target = target;
            this.state = state;
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        Entry e = new Entry(Lifecycling.lifecycleEventObserver(observer),
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, e);
        sync(e);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        // Observers are walked oldest first in both directions; the real registry walks them
        // newest first when moving down.
        for (Entry e : new ArrayList<>(observers.values())) sync(e);
        if (state == State.DESTROYED) observers.clear();
    }

    // Walks one observer step by step to the registry's state.
    private void sync(Entry e) {
        while (e.state != state) {
            Event ev = e.state.compareTo(state) < 0 ? Event.upFrom(e.state) : Event.downFrom(e.state);
            if (ev == null) return;
            e.state = ev.getTargetState();
            e.target.onStateChanged(owner, ev);
        }
    }
}

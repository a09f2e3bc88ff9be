/*
 * register attaches one scroll watcher per listener to its RecyclerView. When scrolling goes idle,
 * the watcher reads the visible range from a LinearLayoutManager and reports it. It then reports
 * each position outside the range it saw last time and stores the new range.
 */
package com.beltetix.quyouchat.image.exposure.registry;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.image.exposure.ExposureListener;

import java.util.HashMap;
import java.util.Map;

/** Watches the lists of the registered listeners and reports what each shows when it settles. */
public final class ExposureRegistry {
    private static final ExposureRegistry INSTANCE = new ExposureRegistry();

    /**
     * Keyed by listener, so a listener is watched at most once.
     */
    private final Map<ExposureListener, Watcher> watchers = new HashMap<>();

    public static ExposureRegistry getInstance() {
        return INSTANCE;
    }

    public static ExposureRegistry get() {
        return INSTANCE;
    }

    public void register(ExposureListener listener) {
        RecyclerView list = listener.getRecyclerView();
        if (list == null || watchers.containsKey(listener)) {
            return;
        }
        Watcher watcher = new Watcher(listener);
        watchers.put(listener, watcher);
        list.addOnScrollListener(watcher);
    }

    public void unregister(ExposureListener listener) {
        Watcher watcher = watchers.remove(listener);
        RecyclerView list = listener.getRecyclerView();
        if (watcher != null && list != null) {
            list.removeOnScrollListener(watcher);
        }
    }

    private static final class Watcher extends RecyclerView.OnScrollListener {
        private final ExposureListener listener;
        /**
         * With both at -1, the first settle finds every visible item outside the old range and
         * reports each as exposed.
         */
        private int first = -1;
        private int last = -1;

        Watcher(ExposureListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Other scroll states and other layout managers are ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE
                    || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int from = manager.findFirstVisibleItemPosition();
            int to = manager.findLastVisibleItemPosition();
            // An empty list gives -1 positions and is skipped, keeping the old range.
            if (from < 0 || to < from) {
                return;
            }
            listener.onExposure(from, to);
            listener.onVisibleRange(from, to);
            for (int i = from; i <= to; i++) {
                // With an old range of 3..7 and a new one of 5..10, this reports 8, 9 and 10 with
                // child indices 3, 4 and 5.
                if (i < first || i > last) {
                    listener.onExposed(i, i - from);
                }
            }
            first = from;
            last = to;
        }
    }
}

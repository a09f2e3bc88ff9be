// Stand-in for ButterKnife's runtime (internal.DebouncingOnClickListener): a click listener that drops
// further clicks on any debounced view until the main thread has looped once after the last accepted one.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    // Clicks are accepted again once this marker has run (or its queue was dropped).
    private static final Runnable ENABLE_AGAIN = () -> { };
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}

// Stand-in for ButterKnife's runtime (internal.DebouncingOnClickListener): a click listener that drops
// further clicks on any debounced view until the main thread has run the queued re-enable.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}

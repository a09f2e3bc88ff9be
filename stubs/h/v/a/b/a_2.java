// Stand-in for a thread utility (obfuscated h.v.a.b.a_2): runs work on the main thread.
package h.v.a.b;

import android.os.Handler;
import android.os.Looper;

public final class a_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private a_2() {
    }

    /** Runs the task on the main thread after delayMs. */
    public static void e(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }
}

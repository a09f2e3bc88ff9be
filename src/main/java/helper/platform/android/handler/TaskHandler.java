package helper.platform.android.handler;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread, now or after a delay, and takes pending ones back. */
public class TaskHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMs) {
        return handler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}

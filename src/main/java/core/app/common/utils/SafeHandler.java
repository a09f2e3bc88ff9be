package core.app.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a listener it holds weakly, so a pending
 * message does not keep a closed screen alive.
 */
public class SafeHandler extends Handler {
    /** Receives the handler's messages. */
    public interface HandleMessageListener {
        void handleMessage(Message msg);
    }

    private final WeakReference<HandleMessageListener> listener;

    public SafeHandler(HandleMessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessageListener l = listener.get();
        if (l != null) {
            l.handleMessage(msg);
        }
    }
}

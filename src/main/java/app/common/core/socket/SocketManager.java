package app.common.core.socket;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;

/**
 * The app's push connection. The backend stand-in runs no socket server, so the connection is
 * only tracked: connect marks it open for the signed-in user and send reports whether it is.
 */
public final class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();

    private boolean connected;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(String reason) {
        connected = AccountManager.isLoggedIn();
        LogUtils.d("SocketManager", "connect (" + reason + "): " + connected);
    }

    public synchronized void disconnect() {
        connected = false;
    }

    /** Connects when signed in and not yet connected. */
    public synchronized void ensureConnected() {
        if (!connected && AccountManager.isLoggedIn()) {
            connect("ensureConnected");
        }
    }

    public synchronized boolean send(String text) {
        LogUtils.d("SocketManager", "send " + text + ": " + connected);
        return connected;
    }
}

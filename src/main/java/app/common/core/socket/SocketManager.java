package app.common.core.socket;

import android.text.TextUtils;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The app's push connection: a socket to the backend's push address (the system property
 * push.address, else the string resource push_address). It opens with the user's token; each
 * message is one line of JSON.
 */
public final class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();

    private Socket socket;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(String reason) {
        disconnect();
        if (AccountManager.isLoggedIn()) {
            String address = System.getProperty("push.address");
            if (TextUtils.isEmpty(address)) {
                address = App.getAppContext().getString(R.string.push_address);
            }
            int colon = address.lastIndexOf(':');
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
            } catch (IOException | RuntimeException e) {
                disconnect();
            }
            send(AccountManager.getUserAccount().getToken());
        }
        LogUtils.d("SocketManager", "connect (" + reason + "): " + (socket != null));
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed either way
            }
            socket = null;
        }
    }

    /** Connects when signed in and not yet connected. */
    public synchronized void ensureConnected() {
        if (socket == null && AccountManager.isLoggedIn()) {
            connect("ensureConnected");
        }
    }

    /** Sends one line; false when not connected or the connection failed. */
    public synchronized boolean send(String text) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException | RuntimeException e) {
            disconnect();
        }
        LogUtils.d("SocketManager", "send " + text + ": " + (socket != null));
        return socket != null;
    }
}

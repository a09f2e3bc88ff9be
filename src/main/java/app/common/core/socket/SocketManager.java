/*
 * Keeps one app-wide line-based TCP connection to the push server and turns each JSON line it
 * receives into an RxBus event posted on the main thread. connect replaces any current socket,
 * opens a new one with a five-second timeout, sends the account token as the first line and, when
 * that write succeeds, starts a daemon reader thread bound to that socket. The socket field is
 * shared by callers and the reader and guarded by this object's monitor; the reader compares its
 * own socket with the field, so only the loss of the current connection posts
 * SocketDisconnectEvent.
 */
package app.common.core.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CommonSocketEvent;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.AboutNoMoneyEvent;
import com.meldatra.flower.rxbus.event.FamilyClosedEvent;
import com.meldatra.flower.rxbus.event.FamilyRemoveMemberEvent;
import com.meldatra.flower.rxbus.event.FamilyViolationEvent;
import com.meldatra.flower.rxbus.event.GetGiftEvent;
import com.meldatra.flower.rxbus.event.HangUpEvent;
import com.meldatra.flower.rxbus.event.IllegalVideoEvent;
import com.meldatra.flower.rxbus.event.ImOnLineStateChangeEvent;
import com.meldatra.flower.rxbus.event.NoMoneyEvent;
import com.meldatra.flower.rxbus.event.OfflineEvent;
import com.meldatra.flower.rxbus.event.PosterCoinChangedEvent;
import com.meldatra.flower.rxbus.event.RefuseEvent;
import com.meldatra.flower.rxbus.event.ServerMaintainEvent;
import com.meldatra.flower.rxbus.event.SocketDisconnectEvent;
import com.meldatra.flower.rxbus.event.TaskCompleteRedDotEvent;
import com.meldatra.flower.rxbus.event.TryCardAboutNoEvent;
import com.meldatra.flower.rxbus.event.TryCardStartedEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.SpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The app's push connection: a socket to the backend's push address (the system property
 * push.address, else the string resource push_address). It opens with the user's token; each
 * message is one line of JSON, {eventName, data}, both ways: each server push is posted on the
 * main thread as its RxBus event, and a connection that drops posts SocketDisconnectEvent.
 */
public final class SocketManager {
    /**
     * The single instance; every caller shares its socket.
     */
    private static final SocketManager INSTANCE = new SocketManager();
    /**
     * One Gson parses the data object of every push.
     */
    private static final Gson GSON = new Gson();

    // the server's pushes
    public static final String HANG_UP = "HANG_UP";
    public static final String REFUSE = "REFUSE";
    public static final String OFFLINE = "OFFLINE";
    public static final String NO_MONEY = "NO_MONEY";
    public static final String ABOUT_NO_MONEY = "ABOUT_NO_MONEY";
    public static final String TRY_CARD_STARTED = "TRY_CARD_STARTED";
    public static final String TRY_CARD_ABOUT_NO = "TRY_CARD_ABOUT_NO";
    public static final String POSTER_COIN_CHANGED = "POSTER_COIN_CHANGED";
    public static final String SERVER_MAINTAIN = "SERVER_MAINTAIN";
    public static final String ILLEGAL_VIDEO = "ILLEGAL_VIDEO";
    public static final String GET_GIFT = "GET_GIFT";
    /**
     * The value sent by the server, USER_ONLINE_STATE_CHANGE, differs from this field's name; the
     * same holds for TASK_RED below.
     */
    public static final String ONLINE_STATE_CHANGE = "USER_ONLINE_STATE_CHANGE";
    public static final String TASK_RED = "GREEN_HAND_TASK_RED";
    public static final String FAMILY_CLOSED = "FAMILY_CLOSED";
    public static final String FAMILY_REMOVE_MEMBER = "FAMILY_REMOVE_MEMBER";
    public static final String FAMILY_VIOLATION = "FAMILY_VIOLATION";

    /**
     * The current connection, null when none is held; it is set, read and cleared only under this
     * object's monitor.
     */
    private Socket socket;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current connection is always dropped first, so a reconnect never leaves two sockets
     * held; the old reader then finds itself replaced and ends without posting anything.
     */
    public synchronized void connect(String reason) {
        disconnect();
        if (AccountManager.isLoggedIn()) {
            // A system property, when set, overrides the push address from the resources.
            String address = System.getProperty("push.address");
            if (TextUtils.isEmpty(address)) {
                address = App.getAppContext().getString(R.string.push_address);
            }
            // The address is split at its last colon: the part before is the host and the part
            // after is the port, parsed as an int. A value with no colon or a bad port throws
            // inside the try below and ends as no connection.
            int colon = address.lastIndexOf(':');
            try {
                socket = new Socket();
                // 5000 is the connect timeout in milliseconds.
                socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
            } catch (IOException | RuntimeException e) {
                // After a failed connect the field is null again, so the send below throws on the
                // null socket, catches that, returns false, and no reader starts.
                disconnect();
            }
            // The first line on a new connection is the user's token; only when it is written does
            // the reader start.
            if (send(AccountManager.getUserAccount().getToken())) {
                // The reader captures this socket so it can later tell whether it is still the
                // current one.
                Socket connected = socket;
                Thread reader = new Thread(() -> read(connected), "push-reader");
                // As a daemon thread the reader does not keep the process alive.
                reader.setDaemon(true);
                reader.start();
            }
        }
        // The log shows the reason and whether a connection is now held.
        LogUtils.d("SocketManager", "connect (" + reason + "): " + (socket != null));
    }

    /**
     * Closing the socket also makes a running reader's readLine fail and end that reader; because
     * the field is null by then, that reader posts no disconnect event.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed either way
            }
            // Cleared whether or not close threw, so a later connect always starts fresh.
            socket = null;
        }
    }

    /** Connects when signed in and not yet connected. */
    public synchronized void ensureConnected() {
        // Does nothing when a connection is already held or no user is signed in.
        if (socket == null && AccountManager.isLoggedIn()) {
            connect("ensureConnected");
        }
    }

    /** Sends one line; false when not connected or the connection failed. */
    public synchronized boolean send(String text) {
        // With no connection the null socket throws here and lands in the catch, so send returns
        // false instead of failing.
        try {
            OutputStream out = socket.getOutputStream();
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException | RuntimeException e) {
            // Any write failure drops the whole connection.
            disconnect();
        }
        LogUtils.d("SocketManager", "send " + text + ": " + (socket != null));
        // True only when the write succeeded and the connection is still held.
        return socket != null;
    }

    /** Posts each push the connection brings; when it drops while still the current one, SocketDisconnectEvent. */
    private void read(Socket connected) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(connected.getInputStream(), StandardCharsets.UTF_8));
            // readLine returns null when the server closes the stream, which ends the loop
            // normally.
            for (String line; (line = in.readLine()) != null; ) {
                try {
                    // A line that is not a JSON object, lacks eventName, or whose data is not an
                    // object throws here and is only logged; the connection carries on.
                    JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                    Object event = event(message.get("eventName").getAsString(), message.getAsJsonObject("data"));
                    // Unknown event names map to null and are skipped.
                    if (event != null) {
                        // Posting through the main looper delivers each event to RxBus on the UI
                        // thread, in the order the lines arrived.
                        new Handler(Looper.getMainLooper()).post(() -> RxBus.getInstance().post(event));
                    }
                } catch (RuntimeException e) {
                    LogUtils.d("SocketManager", "not a push: " + line);
                }
            }
        } catch (IOException ignored) {
            // dropped
        }
        // This check and the disconnect share the monitor with connect and disconnect, so a
        // connection replaced or closed in the meantime is not torn down again and gets no event.
        synchronized (this) {
            if (socket != connected) {
                return;
            }
            disconnect();
        }
        // Only the end of the current connection, by the server closing it or by a read failure,
        // reaches here.
        new Handler(Looper.getMainLooper()).post(() -> RxBus.getInstance().post(new SocketDisconnectEvent()));
    }

    /**
     * Maps an event name and its data object to the matching RxBus event; a missing data object
     * becomes an empty CommonSocketEvent so the field reads below still work.
     */
    private static Object event(String name, JsonObject data) {
        CommonSocketEvent e = data == null ? new CommonSocketEvent() : GSON.fromJson(data, CommonSocketEvent.class);
        switch (name) {
            case HANG_UP:
                return new HangUpEvent(e.userId, e.channelId);
            case REFUSE:
                return new RefuseEvent(e.userId, e.channelId);
            case OFFLINE:
                return new OfflineEvent(e.userId, e.channelId);
            case NO_MONEY:
                return new NoMoneyEvent(e.userId, e.channelId);
            case ABOUT_NO_MONEY:
                // The argument order differs from the call events above: channel first, then user.
                return new AboutNoMoneyEvent(e.channelId, e.userId, e.message, e.timeRemaining);
            case TRY_CARD_STARTED:
                return new TryCardStartedEvent(e.channelId, e.userId, e.message);
            case TRY_CARD_ABOUT_NO:
                return new TryCardAboutNoEvent(e.channelId, e.userId, e.message, e.timeRemaining);
            case POSTER_COIN_CHANGED:
                return new PosterCoinChangedEvent(e.channelId, e.userId, e.coinsNum, e.coinsNewNum, e.mLevel);
            case SERVER_MAINTAIN:
                return new ServerMaintainEvent();
            case ILLEGAL_VIDEO:
                return new IllegalVideoEvent(e.channelId, e.userId);
            case GET_GIFT:
                return new GetGiftEvent(e.userId, e.giftId, e.num);
            case ONLINE_STATE_CHANGE:
                // The single user id is wrapped in a one-item list, the form
                // ImOnLineStateChangeEvent takes.
                return new ImOnLineStateChangeEvent(Collections.singletonList(e.userId));
            case TASK_RED:
                // the screens read the red dot from the store
                SpUtils.getInstance().putString("TASK_COMPLETE_RED", data.toString());
                // The store write happens on the reader thread before the event is posted, so it
                // is in place when listeners get the event.
                return new TaskCompleteRedDotEvent();
            case FAMILY_CLOSED:
                // These two events are parsed straight from the data object into their own classes
                // rather than through CommonSocketEvent.
                return GSON.fromJson(data, FamilyClosedEvent.class);
            case FAMILY_REMOVE_MEMBER:
                return GSON.fromJson(data, FamilyRemoveMemberEvent.class);
            case FAMILY_VIOLATION:
                return new FamilyViolationEvent();
            default:
                return null;
        }
    }
}

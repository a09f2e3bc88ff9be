// Stand-in for the NetEase NIM SDK entry point: holds the logged-in account and one instance of each service.
// init opens the link the IM server's messages come in by: the app server's stand-in hands them to the
// system property "nim.server" (a Consumer of the message JSON, reachable from any class loader), and its
// chat-room messages to "nim.chatroom".
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

import java.util.function.Consumer;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Handler mainHandler;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    /** The app's runs so far: a new run (an app start) is logged in only as its saved account. */
    private static int run;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        System.getProperties().put("nim.server", (Consumer<String>) json -> getService(MsgService.class).deliverFromServer(json));
        System.getProperties().put("nim.chatroom", (Consumer<String>) json -> getService(ChatRoomService.class).deliverFromServer(json));
        run++;
        setAccount(info != null && info.getAccount() != null && !info.getAccount().isEmpty() ? info.getAccount() : null);
    }

    static int run() {
        return run;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + cls, e);
            }
            services.put(cls, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, null when none. */
    public static String account() {
        return account;
    }

    /** Logs the given account in (null logs out). */
    public static void setAccount(String acc) {
        account = acc;
        status = acc == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /** Runs the task on the main thread, after the current call returns. */
    public static synchronized void post(Runnable task) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}

package com.meldatra.flower.util.im;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.ImLoginFailedEvent;
import com.meldatra.flower.rxbus.event.ImLoginSucceedEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.widget.TextView;

/**
 * The signed-in user's IM session: the IM account is the user id, its token the user's token.
 * The result of a login is announced with ImLoginSucceedEvent or ImLoginFailedEvent.
 */
public final class ImManager {
    private static volatile boolean loginFailed;

    private ImManager() {
    }

    public static void login() {
        if (!AccountManager.isLoggedIn()) {
            return;
        }
        LoginInfo info = new LoginInfo(AccountManager.getUserId(), AccountManager.getUserAccount().getToken());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                loginFailed = false;
                RxBus.getInstance().post(new ImLoginSucceedEvent());
            }

            @Override
            public void onFailed(int code) {
                failed("code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                failed(String.valueOf(exception));
            }
        });
    }

    private static void failed(String why) {
        loginFailed = true;
        LogUtils.e("ImManager", "IM login failed: " + why);
        RxBus.getInstance().post(new ImLoginFailedEvent());
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static boolean isLogin() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean hasLoginFailed() {
        return loginFailed;
    }

    public static boolean isLoginFailed() {
        return loginFailed;
    }

    /** The last message of a chat as text: a message's text content, or its kind. */
    public static void showLastMessage(RecentContact contact, TextView view) {
        String content = contact.getContent();
        try {
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();
            content = json.has("content") && json.get("content").isJsonPrimitive() ? json.get("content").getAsString() : "[消息]";
        } catch (RuntimeException notJson) {
            // plain text
        }
        view.setText(content == null ? "" : content);
    }

    public static int getUnreadCount() {
        return isLogin() ? NIMClient.getService(MsgService.class).getTotalUnreadCount() : 0;
    }
}

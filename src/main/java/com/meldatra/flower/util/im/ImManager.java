/*
 * Keeps the signed-in user's IM session with the NIM SDK and posts its results over RxBus. login
 * takes the account from AccountManager, and the SDK callback sets loginFailed before posting the
 * success or failure event. A static initializer subscribes INCOMING to received messages when the
 * class loads, and each successful login subscribes it again. getUserInfo fills a process-wide
 * cache of chat partners' names and avatars from the backend, and LOADING holds each account to
 * one request at a time.
 */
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
import com.google.gson.Gson;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.ImMessageModel;
import android.widget.TextView;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.ImUserInfoEvent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's IM session: the IM account is the user id, its token the user's token.
 * The result of a login is announced with ImLoginSucceedEvent or ImLoginFailedEvent.
 */
public final class ImManager {
    /**
     * Only the login callbacks set this: true after onFailed or onException, and false again after
     * the next success. It stays false until a login finishes.
     */
    private static volatile boolean loginFailed;
    private static final Map<String, UserInfo> USER_INFO = new ConcurrentHashMap<>();
    /**
     * Marks an account whose profile request is in flight or has succeeded. onError removes the
     * mark, so the next getUserInfo call asks again.
     */
    private static final Map<String, Boolean> LOADING = new ConcurrentHashMap<>();
    /** Every message that arrives is announced to the screens with ImNewChatMessageEvent. */
    private static final Observer<List<IMMessage>> INCOMING = messages -> {
        for (IMMessage m : messages) {
            RxBus.getInstance().post(new ImNewChatMessageEvent(m));
        }
    };

    static {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(INCOMING, true);
    }

    private ImManager() {
    }

    public static void login() {
        // Without a signed-in account there is no id or token to log in with, so nothing is sent
        // and no event is posted.
        if (!AccountManager.isLoggedIn()) {
            return;
        }
        LoginInfo info = new LoginInfo(AccountManager.getUserId(), AccountManager.getUserAccount().getToken());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                loginFailed = false;
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(INCOMING, true);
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

    /**
     * Both failure callbacks end here. The flag is set before the event is posted, so a subscriber
     * that reads hasLoginFailed sees true.
     */
    private static void failed(String why) {
        loginFailed = true;
        LogUtils.e("ImManager", "IM login failed: " + why);
        RxBus.getInstance().post(new ImLoginFailedEvent());
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static boolean isLogin() {
        // Reads the SDK's live status rather than loginFailed, so this and hasLoginFailed can both
        // be false while the first login is still pending.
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

    /** The last message of a chat as text: a text message's content, or its kind. */
    public static void showLastMessage(RecentContact contact, TextView view) {
        String content = contact.getContent();
        try {
            // Gson returns null for null content and throws on text that isn't JSON; either way
            // the catch below keeps the raw content.
            ImMessageModel model = new Gson().fromJson(content, ImMessageModel.class);
            String[] previews = view.getResources().getStringArray(R.array.im_message_previews);
            int type = model.getMessageType();
            // The message type indexes the preview strings, and a type below 0 or past the end
            // falls back to the last entry: with five entries, type 7 uses index 4.
            String preview = previews[type >= 0 && type < previews.length ? type : previews.length - 1];
            // An empty preview string means the message's own text is shown; any other entry
            // replaces the content with that label.
            content = preview.isEmpty() ? model.getContent() : preview;
        } catch (RuntimeException notJson) {
            // plain text
        }
        view.setText(content == null ? "" : content);
    }

    public static int getUnreadCount() {
        return isLogin() ? NIMClient.getService(MsgService.class).getTotalUnreadCount() : 0;
    }

    /**
     * The name and avatar of the IM account, null until loaded: the first ask loads them from the
     * backend and announces them with ImUserInfoEvent.
     */
    public static UserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        UserInfo info = USER_INFO.get(account);
        // putIfAbsent returns null only to the first caller, so concurrent asks for one account
        // start a single request. The caller still gets null now and should read again after
        // ImUserInfoEvent.
        if (info == null && LOADING.putIfAbsent(account, true) == null) {
            ApiTransformer.apply(FlowerMessageApi.getChatUserInfo(account))
                    .subscribe(new ApiObserver<HttpBaseModel<TargetUserBaseInfo>>() {
                        @Override
                        public void onSuccess(HttpBaseModel<TargetUserBaseInfo> result) {
                            TargetUserBaseInfo user = result.getData();
                            if (user != null) {
                                // The profile is cached before the event is posted, so subscribers
                                // that call getUserInfo find it.
                                USER_INFO.put(account, new Profile(user.nickname, user.avatar));
                                RxBus.getInstance().post(new ImUserInfoEvent());
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            LOADING.remove(account);
                        }
                    });
        }
        return info;
    }

    /**
     * Minimal UserInfo that holds just the backend's nickname and avatar.
     */
    private static final class Profile implements UserInfo {
        private final String name;
        private final String avatar;

        Profile(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}

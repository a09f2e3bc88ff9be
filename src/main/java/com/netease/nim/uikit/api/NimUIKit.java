package com.netease.nim.uikit.api;

import android.content.Context;

import com.beltetix.quyouchat.im.message.attachment.CustomAttachParser;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/** The IM UI kit: the app's custom messages and the users' names. */
public final class NimUIKit {
    private static final UserInfoObservable USER_INFO_OBSERVABLE = new UserInfoObservable();
    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider(USER_INFO_OBSERVABLE);

    private NimUIKit() {
    }

    /** At the app's start: custom attachments are read back. */
    public static void init(Context context) {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return USER_INFO_OBSERVABLE;
    }
}

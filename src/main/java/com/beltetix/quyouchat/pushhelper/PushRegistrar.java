package com.beltetix.quyouchat.pushhelper;

import android.content.Context;

import com.beltetix.quyouchat.core.session.AppSession;
import com.igexin.sdk.PushManager;

/** Ties this device's push client id to the signed-in user: the user's uid becomes the Getui alias. */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public static void register(Context context) {
        AppSession session = AppSession.getInstance();
        if (session.isLoggedIn()) {
            PushManager.getInstance().bindAlias(context, String.valueOf(session.getUid()));
        }
    }
}

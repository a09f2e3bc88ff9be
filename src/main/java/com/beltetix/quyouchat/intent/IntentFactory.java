package com.beltetix.quyouchat.intent;

import android.content.Context;
import android.content.Intent;

import com.beltetix.quyouchat.push.activity.QycNotificationHandlerActivity;

/**
 * Intents for the app's screens. A push payload that arrived is kept as pending until the next
 * screen intent takes it along as its "data" extra.
 */
public final class IntentFactory {
    private static String pendingPayload;

    private IntentFactory() {
    }

    /** A push payload arrived: the next start opens it. */
    public static synchronized void handlePayload(Context context, String payload) {
        pendingPayload = payload;
    }

    public static synchronized boolean hasPendingPush(Context context) {
        return pendingPayload != null;
    }

    /** An intent for the screen, carrying the pending push payload (then no longer pending). */
    public static synchronized Intent createIntent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (pendingPayload != null) {
            intent.putExtra("data", pendingPayload);
            pendingPayload = null;
        }
        return intent;
    }

    public static Intent newIntent(Context context, Class<?> screen) {
        return createIntent(context, screen);
    }

    /** The notification screen for a payload that waited behind the minor lock. */
    public static Intent buildIntent(Context context, String payload) {
        Intent intent = new Intent(context, QycNotificationHandlerActivity.class);
        intent.putExtra("data", payload);
        return intent;
    }
}

/*
 * Posts and removes a single incoming-call notification through the system notification manager,
 * using the app-wide context so no screen needs to be open. Both methods use the same fixed id, so
 * a new call notice replaces the one shown and dismiss removes it.
 */
package com.beltetix.quyouchat.live.match;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;

/** The status-bar notice that a user is calling while the app is in the background. */
public final class AvChatNotifier {
    static final int ID = 2001;
    static final String CHANNEL = "avchat";

    private AvChatNotifier() {
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showNotification(String uid) {
        Context context = AppContextHolder.getContext();
        NotificationManager manager = manager();
        // Creating a channel with an id that already exists keeps the existing channel, so this
        // runs on every show.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "通话", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(ID, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("来电")
                .setContentText("用户 " + uid + " 邀请你通话")
                .build());
    }

    public static void dismissNotification() {
        manager().cancel(ID);
    }
}

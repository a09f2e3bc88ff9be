/*
 * Runs a started, unbound background service that carries out commands sent to it as string
 * extras. The COMMON_SERVICE_INTENT value of each start intent picks a socket action or a
 * floating-window action. Once a socket connect has been requested, a self-reposting handler task
 * uploads recorded nodes every 30 seconds. On creation, for an account whose gender value is 2,
 * the service builds a silent channel and moves itself to the foreground with a notification that
 * opens the app's launcher screen. Destruction clears every pending handler message, which ends
 * the upload loop.
 */
package com.meldatra.flower;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.meldatra.flower.http.model.CheckOnlineState;
import com.meldatra.flower.http.model.UserAccount;

import app.common.core.socket.SocketManager;
import com.meldatra.flower.util.AccountManager;
import app.common.core.util.FloatManager;
import app.common.core.util.LogRecorder;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ResourceUtils;
import core.app.common.utils.SafeHandler;

public class CommonService extends Service {
    /**
     * Shared by the channel registration and the notification builder; on API 26+ the notification
     * only shows if a channel with this id exists.
     */
    public static final String CHANNEL_ID = "Vchat_CommonService";
    public static final int NOTIFICATION_ID = 0x1001;
    /**
     * 30000 ms, so a running loop uploads nodes twice a minute.
     */
    public static final long HEARTBEAT_INTERVAL_MS = 30000L;
    
    /**
     * The message callback does nothing; the handler serves only to schedule the heartbeat
     * runnable.
     */
    public SafeHandler mHandler = new SafeHandler(message -> {
    });
    
    public Runnable mHeartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself after each upload, so one post starts an endless 30 s loop
            // that only removeCallbacks or onDestroy stops.
            LogRecorder.INSTANCE.uploadNodes();
            mHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
    
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String name = ResourceUtils.getString(R.string.app_name) + "后台服务";
            String description = ResourceUtils.getString(R.string.app_name) + "后台服务，用于音视频通话通知提醒";
            // Minimum importance, together with the disabled lights, vibration, sound and badge
            // below, keeps the persistent notification quiet.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            channel.setShowBadge(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        UserAccount account = AccountManager.getUserAccount();
        // Only an account with gender value 2 gets the foreground notification. With no stored
        // account, or any other value, the service stays a plain background service.
        if (account != null && account.getGender() == 2) {
            showForegroundNotification();
        }
    }
    
    @Override
    public void onDestroy() {
        // Passing null drops every queued runnable and message, so the heartbeat loop cannot keep
        // posting after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command, so nothing runs for it.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }
        String action = intent.getStringExtra("COMMON_SERVICE_INTENT");
        if (action != null) {
            switch (action) {
                case "SERVICE_INTENT_CONNECT_SOCKET":
                    final String reason = intent.getStringExtra("REASON");
                    SocketManager.getInstance().connect(reason);
                    // Removing the task before posting keeps one heartbeat loop even when connect
                    // commands arrive repeatedly. Without it, each command would add another
                    // parallel 30 s loop.
                    mHandler.removeCallbacks(mHeartbeatTask);
                    mHandler.post(mHeartbeatTask);
                    break;
                case "CHECK_SOCKET_IS_ONLINE":
                    // send reports whether the online-check message went out. A false result is
                    // treated as a dead socket and triggers a disconnect, then a fresh connect
                    // with reason Reconnect.
                    final boolean isOnline = SocketManager.getInstance().send(new Gson().toJson(new CheckOnlineState(AccountManager.getUserId())));
                    LogUtils.debug("isSocketOnline", "isSocketOnline==>" + isOnline);
                    if (!isOnline) {
                        SocketManager.getInstance().disconnect();
                        SocketManager.getInstance().connect("Reconnect");
                    }
                    break;
                case "SERVICE_INTENT_SHOW_FLOAT":
                    FloatManager.Companion.getInstance().showFloat();
                    break;
                case "SERVICE_INTENT_HIDE_FLOAT":
                    FloatManager.Companion.getInstance().hideFloat();
                    break;
                case "SERVICE_INTENT_AUDIO_FLOAT":
                    // The audio, video and order float commands pass the intent's data extra
                    // straight through; it is null if absent.
                    FloatManager.Companion.getInstance().showAudioFloat(intent.getStringExtra("data"));
                    break;
                case "SERVICE_INTENT_VIDEO_FLOAT":
                    FloatManager.Companion.getInstance().showVideoFloat(intent.getStringExtra("data"));
                    break;
                case "SERVICE_INTENT_ORDER_FLOAT":
                    FloatManager.Companion.getInstance().showOrderFloat(intent.getStringExtra("data"));
                    break;
                case "SERVICE_INTENT_REMOVE_CALLING_STATE":
                    FloatManager.Companion.getInstance().removeCallingState();
                    break;
                // Unknown actions fall through silently.
                default:
            }
        }
        return START_REDELIVER_INTENT;
    }
    
    private void showForegroundNotification() {
        // The channel must exist before the notification is posted on API 26+, so it is registered
        // right here; registering an existing channel id again does not create a second one.
        createNotificationChannel();
        String title = ResourceUtils.getString(R.string.app_name) + "App运行中";
        String message = ResourceUtils.getString(R.string.app_name) + "App时刻为您寻找心仪的TA";
        
        BitmapDrawable largeIcon = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_launcher, null);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon.getBitmap())
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(8)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0})
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        
        Intent launchIntent = getLaunchIntent(getApplicationContext());
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses the same PendingIntent
        // and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder
                .setAutoCancel(false)
                .build();
        // Promotes the service to the foreground under the fixed id 0x1001, with the notification
        // built above.
        startForeground(NOTIFICATION_ID, notification);
    }
    
    private Intent getLaunchIntent(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = AppUtils.getAppPackageName();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            // NEW_TASK is needed to start an activity from a non-activity context, and
            // RESET_TASK_IF_NEEDED lets an existing app task be brought to the front.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // This is null when the package has no launcher activity.
        return launchIntent;
    }
    
}

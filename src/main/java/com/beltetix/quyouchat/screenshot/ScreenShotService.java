/*
 * Takes a media-projection grant, captures a screenshot and opens the report screen with it.
 * onStartCommand unpacks the extras set by QycScreenShotActivity, enters the foreground on Android
 * 8.0 and later, and hands the grant to ScreenShotHelper. The helper's callback calls
 * reportAndStop with the saved file path, which opens QycReportActivity, stops the service and
 * cancels the notification. Notification id 110 ties startForeground to that cancel call.
 */
package com.beltetix.quyouchat.screenshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.AppDrawables;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.my.activity.QycReportActivity;

public class ScreenShotService extends Service {


    /**
     * 开启通知
     */
    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Intent nfIntent = new Intent(ScreenShotService.this, QycMainActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(ScreenShotService.this, 0, nfIntent, 0))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppDrawables.ic_launcher))
                .setContentTitle("截屏")
                .setSmallIcon(AppDrawables.push_small_icon)
                .setContentText("正在截屏...")
                .setWhen(System.currentTimeMillis());
        // The channel id set on the builder must match the channel registered in the next block.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "screen_shot_message_channel_001";
            builder.setChannelId(CHANNEL_ID);
        }
        // Registering a channel whose id already exists does not add a second one, so this block
        // can run on every start.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "screen_shot_message_channel_001";
            String CHANNEL_NAME = "应用消息通知";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // On 8.0 and later this must follow startForegroundService promptly; id 110 is the one
        // reportAndStop cancels.
        startForeground(110, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after killing it; with no
        // grant to use, the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        int resultCode = intent.getIntExtra("code", -1);
        Intent data = intent.getParcelableExtra("data");
        String toUid = intent.getStringExtra("extra_touid");
        if (Build.VERSION.SDK_INT >= 26) {
            //实例化通知
            showForegroundNotification();
        }
        ScreenShotHelper shotHelper = new ScreenShotHelper(this, resultCode, data);
        // The lambda captures toUid so reportAndStop can pass it along with the file path
        // ScreenShotHelper delivers.
        shotHelper.startCapture(filePath -> reportAndStop(toUid, filePath));
        // The inherited return value lets the system restart a killed service, which is why the
        // null-intent case above is handled.
        return super.onStartCommand(intent, flags, startId);
    }

    private void reportAndStop(final String toUid, String filePath) {
        // The report screen is launched from the top activity rather than from the service.
        Context context = ActivityHelper.getTopActivity();
        QycReportActivity.start(context, toUid, filePath, "live");
        this.stopSelf();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(110);
        }
    }
}

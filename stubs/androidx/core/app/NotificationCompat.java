// Stand-in for c.j.b.n, flower's obfuscated NotificationCompat; g_2 = its Builder over android.app.Notification.Builder.
package c.j.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class n {
    public static class g_2 {
        private final Notification.Builder builder;

        public g_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setSmallIcon */
        public g_2 g(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setLargeIcon */
        public g_2 a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** setContentTitle */
        public g_2 c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public g_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setDefaults */
        public g_2 c(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** setWhen */
        public g_2 b(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setVibrate */
        public g_2 a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /** setSound */
        public g_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setPriority */
        public g_2 f(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** setContentIntent */
        public g_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setAutoCancel */
        public g_2 b(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}

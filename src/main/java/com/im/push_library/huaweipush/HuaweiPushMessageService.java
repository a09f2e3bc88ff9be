/*
 * Logs each Huawei push callback under the REC_TAG tag, then passes the same arguments to the
 * parent service, so the parent's handling runs unchanged after the log line. The push framework
 * drives every callback, and app code makes none of these calls.
 */
package com.im.push_library.huaweipush;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.huawei.hms.push.RemoteMessage;
import com.netease.nimlib.sdk.mixpush.HWPushMessageService;

public class HuaweiPushMessageService extends HWPushMessageService {

    public static final String RECEIVER = "receiver";

    /**
     * 收到透传消息时回调
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // remoteMessage must be non-null, since toString is called on it before the parent
        // receives it.
        Log.d("REC_TAG", "onMessageReceived  remoteMessage:" + remoteMessage.toString());
        super.onMessageReceived(remoteMessage);

    }

    /**
     * 消息删除事件回调
     */
    @Override
    public void onDeletedMessages() {
        Log.d("REC_TAG", "onDeletedMessages ");
        super.onDeletedMessages();
    }

    /**
     * 获取 PusToken 时回调
     */
    @Override
    public void onNewToken(String s) {
        Log.d("REC_TAG", "onMessageReceived  token:" + s);
        super.onNewToken(s);

    }

    /**
     * 消息发送后回调
     */
    @Override
    public void onMessageSent(String s) {
        Log.d("REC_TAG", "onMessageSent  s:" + s);
        super.onMessageSent(s);
    }

    /**
     * 消息发送失败时回调
     */
    @Override
    public void onSendError(String s, Exception e) {
        Log.d("REC_TAG", "onSendError  var1:" + s + "var2:" + e.toString());
        super.onSendError(s, e);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding to this service yields no IBinder, and the parent's onBind is not consulted.
        return null;
    }
}

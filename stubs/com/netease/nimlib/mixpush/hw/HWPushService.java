// Stand-in for the NetEase NIM SDK Huawei push service: a plain service whose callbacks do nothing.
package com.netease.nimlib.mixpush.hw;

import android.app.Service;

import com.huawei.hms.push.RemoteMessage;

public abstract class HWPushService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception e) {
    }
}

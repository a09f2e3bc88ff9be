/*
 * Logs Vivo push events under the REC_TAG tag before passing them to the parent receiver: the raw
 * broadcast intent, notification clicks and the registration id. onReceive logs the whole intent
 * before the parent handles it.
 */
package com.im.push_library.vivopush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver;
import com.vivo.push.model.UPSNotificationMessage;

public class VivoPushMessageNewReceiver extends VivoPushMessageReceiver {

    public static final String RECEIVER = "receiver";

    /**
     * 透传消息和通知栏消息的回调入口
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("REC_TAG", "onReceive  intent:" + intent.toString());
        super.onReceive(context, intent);
    }

    /**
     * 通知栏消息点击回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // upsNotificationMessage must be non-null, because its title and content getters are
        // called before delegation.
        Log.d("REC_TAG", "onReceive  upsNotificationMessage:" + upsNotificationMessage + " title:" + upsNotificationMessage.getTitle() + "content:" + upsNotificationMessage.getContent());
        super.onNotificationMessageClicked(context, upsNotificationMessage);
    }

    /**
     * regId返回值
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // regId is concatenated directly, so a null id is logged as "null" rather than failing.
        Log.d("REC_TAG", "onReceiveRegId  " + regId);
        super.onReceiveRegId(context, regId);
    }
}

/*
 * Logs Xiaomi push callbacks under the REC_TAG tag and then forwards the unchanged arguments to
 * the parent receiver. This covers notification arrival and clicks, pass-through messages, command
 * results and registration results. Logging always precedes delegation, and the class keeps no
 * state between callbacks.
 */
package com.im.push_library.mipush;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XiaoMiPushMessageReceiver extends MiPushMessageReceiver {

    public static final String RECEIVER = "receiver";


    /**
     * 通知栏消息到达回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // getTitle and getContent are called on miPushMessage, so it must be non-null; the
        // pass-through and click callbacks have the same requirement.
        Log.d("REC_TAG", "onNotificationMessageArrived  message:" + miPushMessage + " title:" + miPushMessage.getTitle() + " content:" + miPushMessage.getContent());
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    /**
     * 透传消息回调
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.d("REC_TAG", "onReceivePassThroughMessage  message:" + miPushMessage + " title:" + miPushMessage.getTitle() + " content:" + miPushMessage.getContent());
        super.onReceivePassThroughMessage(context, miPushMessage);

    }

    /**
     * 通知栏消息点击回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.d("REC_TAG", "onNotificationMessageClicked  message:" + miPushMessage + " title:" + miPushMessage.getTitle() + " content:" + miPushMessage.getContent());
        super.onNotificationMessageClicked(context, miPushMessage);
    }

    /**
     * 通知 command 结果回调
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        // Only the event name is logged, and commandMessage is not inspected, so a null value
        // reaches the parent untouched.
        Log.d("REC_TAG", "onCommandResult");
        super.onCommandResult(context, commandMessage);
    }

    /**
     * 注册结果回调
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        // As with the command callback, nothing is read from commandMessage, so interpreting the
        // registration result is left to the parent.
        Log.d("REC_TAG", "onReceiveRegisterResult");
        super.onReceiveRegisterResult(context, commandMessage);
    }
}

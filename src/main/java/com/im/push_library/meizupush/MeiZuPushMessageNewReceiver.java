/*
 * Logs every Meizu push callback under the REC_TAG tag before delegating to the parent receiver
 * with the same arguments, so message, registration, subscription and notification-builder events
 * all keep the parent's handling. Each override has two steps: build one log line from the
 * callback's arguments, then call super. The overrides share no state and impose no call order;
 * the push SDK decides when each one fires.
 */
package com.im.push_library.meizupush;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;

public class MeiZuPushMessageNewReceiver extends MeiZuPushReceiver {

    public static final String RECEIVER = "receiver";

    /**
     * 通知栏消息到达回调
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // Concatenating mzPushMessage alone would print "null" for a null message, but getTitle
        // and getContent are then called on it, so a null message throws here and the parent never
        // runs.
        Log.d("REC_TAG", "onNotificationArrived  mzPushMessage:" + mzPushMessage + " title:" + mzPushMessage.getTitle() + " content:" + mzPushMessage.getContent());
        // Delegation comes after logging, so whatever the parent does with the message happens
        // once its details are already in the log.
        super.onNotificationArrived(context, mzPushMessage);
    }

    /**
     * 消息到达回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        // The message arrives as a plain string, so no getter is called and a null value is logged
        // as "null" without failing.
        Log.d("REC_TAG", "onNotifyMessageArrived  message:" + s);
        super.onNotifyMessageArrived(context, s);
    }

    /**
     * 通知栏消息点击回调
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.d("REC_TAG", "onNotificationClicked  mzPushMessage:" + mzPushMessage + " title:" + mzPushMessage.getTitle() + " content:" + mzPushMessage.getContent());
        super.onNotificationClicked(context, mzPushMessage);
    }

    /**
     * 通知栏消息删除回调
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        Log.d("REC_TAG", "onNotificationDeleted  mzPushMessage:" + mzPushMessage + " title:" + mzPushMessage.getTitle() + " content:" + mzPushMessage.getContent());
        super.onNotificationDeleted(context, mzPushMessage);
    }

    /**
     * 注册回调
     */
    @Override
    public void onRegister(Context context, String s) {
        Log.d("REC_TAG", "onMessageReceived  onRegister:" + s);
        super.onRegister(context, s);
    }

    /**
     * Push通知状态的回调
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Status callbacks log the code and message getters of their status object, which must
        // therefore be non-null; the register, unregister, alias and tag status callbacks below
        // have the same requirement.
        Log.d("REC_TAG", "onMessageReceived  PushSwitchStatus: code:" + pushSwitchStatus.getCode() + "message:" + pushSwitchStatus.getMessage());
        super.onPushStatus(context, pushSwitchStatus);
    }


    /**
     * 注册回调的状态信息
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.d("REC_TAG", "onMessageReceived  registerStatus: code:" + registerStatus.getCode() + "message:" + registerStatus.getMessage());
        super.onRegisterStatus(context, registerStatus);
    }

    /**
     * 解除注册的状态回调
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.d("REC_TAG", "onMessageReceived  UnRegisterStatus: code:" + unRegisterStatus.getCode() + "message:" + unRegisterStatus.getMessage());
        super.onUnRegisterStatus(context, unRegisterStatus);
    }

    /**
     * 取消注册调用后结果返回
     */
    @Override
    public void onUnRegister(Context context, boolean b) {
        // The boolean is logged as true or false with no further checks before the parent receives
        // it.
        Log.d("REC_TAG", "onMessageReceived  success:" + b);
        super.onUnRegister(context, b);
    }

    /**
     * 别名订阅状态的回调信息
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.d("REC_TAG", "onMessageReceived  subAliasStatus: code:" + subAliasStatus.getCode() + "message:" + subAliasStatus.getMessage());
        super.onSubAliasStatus(context, subAliasStatus);
    }

    /**
     * 订阅标签状态回调
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.d("REC_TAG", "onMessageReceived  onSubTagsStatus: code:" + subTagsStatus.getCode() + "message:" + subTagsStatus.getMessage());
        super.onSubTagsStatus(context, subTagsStatus);
    }

    /**
     * 特殊应用可以处理客户自定义逻辑来处理自定义通知栏时开放的builder类
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        // builder.toString is called before delegation, so a null builder throws before the parent
        // receives it.
        Log.d("REC_TAG", "onUpdateNotificationBuilder  pushNotificationBuilder:" + builder.toString());
        super.onUpdateNotificationBuilder(builder);
    }
}

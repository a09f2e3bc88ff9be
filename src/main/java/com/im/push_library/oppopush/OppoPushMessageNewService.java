/*
 * Mirrors the app-level Oppo service on a different parent class: each processMessage overload
 * logs its message under REC_TAG and then delegates with the same arguments. The overload is
 * picked from the declared argument type.
 */
package com.im.push_library.oppopush;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

public class OppoPushMessageNewService extends OppoPushMessageService {

    public static final String RECEIVER = "receiver";

    /**
     * 通知栏消息回调
     *
     * @param context    应用上下文
     * @param appMessage 通知
     */
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        Log.d("REC_TAG", "onReceive  appMessage:" + appMessage + " title:" + appMessage.getTitle() + "content:" + appMessage.getContent());
        super.processMessage(context, appMessage);
    }

    /**
     * 透传消息回调
     *
     * @param context        应用上下文
     * @param sptDataMessage 透传消息
     */
    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Only content is read from sptDataMessage, but that getter call still requires a non-null
        // message.
        Log.d("REC_TAG", "onReceive  sptDataMessage:" + sptDataMessage + "content:" + sptDataMessage.getContent());
        super.processMessage(context, sptDataMessage);
    }
}

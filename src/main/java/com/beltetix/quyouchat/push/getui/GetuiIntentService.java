/*
 * Receives callbacks from the Getui push SDK. A non-empty client id triggers
 * PushRegistrar.register. Pass-through payload bytes are turned into a String and handed to
 * IntentFactory.handlePayload. Alias bind and unbind receipts are recorded in the session
 * preferences, while the remaining callbacks only log or do nothing.
 */
package com.beltetix.quyouchat.push.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.intent.IntentFactory;
import com.beltetix.quyouchat.pushhelper.PushRegistrar;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {

  /**
   * 接收 cid
   */
  @Override public void onReceiveClientId(Context context, String clientid) {
    Logger.getInstance().debug("PushMessageDispatcher", "GT--onReceiveClientId:" + clientid);
    if (!TextUtils.isEmpty(clientid)) {
      // Registration runs on every delivery of a non-empty id; an empty id is only logged.
      PushRegistrar.register(context);
    }
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    byte[] payload = msg.getPayload();
    if (payload == null) {
      Logger.getInstance().warn("PushMessageDispatcher", "GT--receiver payload = null");
    } else {
      // new String(byte[]) decodes the payload with the platform default charset.
      IntentFactory.handlePayload(context, new String(payload));
    }
  }

  /**
   * cid 离线上线通知
   */
  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    Logger.getInstance().debug("PushMessageDispatcher", "GT--onReceiveOnlineState:" + (online ? "online" : "offline"));
  }

  /**
   * 各种事件处理回执
   */
  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    Logger.getInstance().debug("PushMessageDispatcher", "GT--onReceiveCommandResult:" + cmdMessage.getAction());
    int action = cmdMessage.getAction();
    // 10010 绑定别名回执，10011 解绑别名回执
    if (action == 10010) {
      BindAliasCmdMessage aliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
      String code = aliasCmdMessage.getCode();
      aliasCmdMessage.getSn();
      // Code "0" records success, and any other non-empty code records failure along with that
      // code. An empty code writes nothing, so the previous values stay. On success the stored
      // failure code is left as it was.
      if (!TextUtils.isEmpty(code)) {
        if (!code.equals("0")) {
          AppSession.getInstance().getPreferences()
            .put("getui_bind_status", false);
          AppSession.getInstance().getPreferences()
            .put("getui_bind_status_code", code);
        } else {
          AppSession.getInstance().getPreferences()
            .put("getui_bind_status", true);
        }
      }
    } else if (action == 10011) {
      UnBindAliasCmdMessage aliasCmdMessage = (UnBindAliasCmdMessage) cmdMessage;
      String code = aliasCmdMessage.getCode();
      aliasCmdMessage.getSn();
      // Same rules as the bind receipt, stored under the unbind keys.
      if (!TextUtils.isEmpty(code)) {
        if (!code.equals("0")) {
          AppSession.getInstance().getPreferences()
            .put("getui_unbind_status", false);
          AppSession.getInstance().getPreferences()
            .put("getui_unbind_status_code", code);
        } else {
          AppSession.getInstance().getPreferences()
            .put("getui_unbind_status", true);
        }
      }
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {
    Logger.getInstance().debug(TAG, "onReceiveServicePid -> " + pid);
  }
}

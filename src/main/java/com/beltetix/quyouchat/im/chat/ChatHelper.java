/*
 * Static helpers for one-to-one chats and calls through the NIM SDK. startChat makes sure the user
 * has a recent-contact entry and then opens the chat screen by class name. startCall asks the
 * server through RechargeHelper whether the call may go ahead, and the answer leads to a call
 * launch, a recharge dialog or a toast. startP2PChat and startAudioVideoCall only forward to these
 * two, and getP2pCustomization builds the action list for a chat's "+" panel.
 */
package com.beltetix.quyouchat.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.im.session.action.CustomAction;
import com.beltetix.quyouchat.image.CommonUtils;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

/** Opens chats and calls with a user, and the chats' input customization. */
public final class ChatHelper {
    private ChatHelper() {
    }

    /** The chats, with this user on top (a new chat gets an empty entry). */
    public static void startChat(Context context, String uid, String avatar, String nickname, String from) {
        MsgService service = NIMClient.getService(MsgService.class);
        // An empty P2P contact, stamped with the current time, is created only when none exists,
        // so an existing entry is left as it is.
        if (service.queryRecentContact(uid, SessionTypeEnum.P2P) == null) {
            service.createEmptyRecentContact(uid, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true);
        }
        // The screen is named by a class string, and the intent carries no extras.
        context.startActivity(new Intent().setClassName(context, "com.beltetix.quyouchat.msg.activity.QycEasyChatActivity"));
    }

    public static void startP2PChat(Context context, String uid, String avatar, String nickname, String from) {
        startChat(context, uid, avatar, nickname, from);
    }

    public static void deleteRecentContact(RecentContact contact) {
        if (contact != null) {
            // A null contact is ignored; otherwise the entry is deleted by the contact's id and
            // session type.
            NIMClient.getService(MsgService.class).deleteRecentContact2(contact.getContactId(), contact.getSessionType());
        }
    }

    /** A 1:1 chat's "+" panel: pictures and the quick greetings. */
    public static SessionCustomization getP2pCustomization() {
        SessionCustomization customization = new SessionCustomization();
        // A fresh list holding two actions: ImageAction first, then CustomAction.
        customization.actions = new ArrayList<>();
        customization.actions.add(new ImageAction());
        customization.actions.add(new CustomAction());
        return customization;
    }

    /** Asks the server for the call and, when it agrees, calls the user. */
    public static void startCall(Activity activity, String uid, String avatar, String nickname, CallType2 callType, String from) {
        RechargeHelper helper = new RechargeHelper();
        // The listener is set before aVChatCheck sends the request, so the answer has somewhere to
        // go.
        helper.setRechargeResultListener(response -> {
            // A null response is treated as a network failure. Result 1 with data launches the
            // call, and result 1 without data does nothing. Result -5 opens a recharge dialog with
            // the server's message, and any other result shows that message as a toast.
            if (response == null) {
                CommonUtils.showNetworkError();
            } else if (response.getResult() == 1) {
                ImCheckResponse.ImCheck data = ((ImCheckResponse) response).getData();
                if (data != null) {
                    AvChatLauncher.launch(uid, callType.getValue(), 1, data, from);
                }
            } else if (response.getResult() == -5) {
                new RechargeDialog(activity, response.getMsg(), true).show();
            } else {
                CommonUtils.showToast(response.getMsg());
            }
        });
        // The loading dialog is built here and handed to the helper together with the user, the
        // call type and the source.
        helper.aVChatCheck(activity, DialogFactory.createLoadingDialog(activity, "", false), uid, callType, from);
    }

    public static void startAudioVideoCall(Activity activity, String uid, String avatar, String nickname, CallType2 callType, String from) {
        startCall(activity, uid, avatar, nickname, callType, from);
    }
}

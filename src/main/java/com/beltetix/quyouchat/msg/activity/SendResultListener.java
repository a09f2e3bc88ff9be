/*
 * Receives the server's pre-send check for one message and acts on its result code. Result 1 sends
 * the message through the NIM MsgService and chains SendMessageCallback. Other codes open the
 * recharge screen, a friend request dialog, a verification prompt or a dialog with the server's
 * message, and any remaining code becomes a toast. The activity, message and helper are kept in
 * package-private fields so the callback and click listeners further down the chain can reach
 * them.
 */
package com.beltetix.quyouchat.msg.activity;

import android.view.View;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.FriendRequestDialog;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.ref.WeakReference;

class SendResultListener implements RechargeHelper.RechargeResultListener {
    final QycIMStrangerScrollMsgActivity activity;
    final IMMessage message;
    final RechargeHelper helper;

    SendResultListener(QycIMStrangerScrollMsgActivity activity, IMMessage message, RechargeHelper helper) {
        this.activity = activity;
        this.message = message;
        this.helper = helper;
    }

    @Override
    public void result(HttpBaseResponse response) {
        if (response == null) {
            CommonUtils.showToast("您的网络不稳定哟");
            return;
        }
        if (response.getResult() == 1) {
            // The false argument is sendMessage's resend flag, so the message goes out as a new
            // message.
            NIMClient.getService(MsgService.class).sendMessage(message, false)
                    .setCallback(new SendMessageCallback(this));
        } else if (response.getResult() == -5) {
            // Opens the recharge screen with the argument "2". The message is not sent.
            Navigator.openRecharge("2");
        } else if (response.getResult() == 12) {
            new FriendRequestDialog(new WeakReference<>(activity), activity.receiverId, 2, new FriendRequestDialog.SendSuccessCallback() {
                @Override
                public void sendSuccess() {
                    CommonUtils.showToast("");
                }
            }).show();
        } else if (response.getResult() == 20) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessage("为保护账户安全，你需完成芝麻认证/实名认证/视频认证中的任意一项后，才可发送消息。");
            // The positive button dismisses the prompt and opens verification through
            // VerifyClickListener. The negative button only dismisses the prompt.
            dialog.setPositiveButton("", new VerifyClickListener(this, dialog));
            dialog.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (response.getResult() == -10013) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            // Shows the server's own message with a single button that only closes the dialog.
            dialog.setMessage(response.getMsg());
            dialog.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            CommonUtils.showToast(response.getMsg());
        }
    }
}

/*
 * Asks the user to confirm before wiping the stored peer-to-peer history with the given account.
 * The positive button dismisses the dialog, clears that history through the NIM message service
 * and shows a toast; the negative button only dismisses.
 */
package com.beltetix.quyouchat.im.dialog;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.image.CommonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Clears the chat's messages on this device, once confirmed. */
public class ClearRecordDialog extends ConfirmDialog {
    public ClearRecordDialog(Activity activity, String account) {
        super(activity);
        setMessage("确定清空与对方的聊天记录吗？");
        setNegativeButton("取消", v -> dismiss());
        setPositiveButton("清空", v -> {
            dismiss();
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P, false);
            CommonUtils.showToast("聊天记录已清空");
        });
    }
}

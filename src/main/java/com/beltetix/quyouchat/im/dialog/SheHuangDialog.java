package com.beltetix.quyouchat.im.dialog;

import android.content.Context;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.session.AppSession;

/** The rules of video calls, shown before one starts until the user asks not to be reminded. */
public class SheHuangDialog extends ConfirmDialog {
    public SheHuangDialog(Context context) {
        super(context);
        setMessage("视频聊天中严禁涉黄、涉政及其他违规行为，一经发现将封禁账号。");
        setNegativeButton("不再提醒", v -> {
            AppSession.getInstance().getPreferences().put("video_she_huang", Boolean.FALSE);
            dismiss();
        });
        setPositiveButton("我知道了", v -> dismiss());
    }
}

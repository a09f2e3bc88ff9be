package com.beltetix.quyouchat.feature.dialog;

import android.content.Context;

import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;

/** Not enough coins for a call: type 3 a video call, 4 a voice call; offers the pay sheet. */
public class CoinShortageDialog extends RechargeDialog {
    public CoinShortageDialog(String avatarUrl, Context context, int type) {
        super(context, type == 3 ? "金币不足，充值后才能视频聊天" : "金币不足，充值后才能语音聊天", true);
        setAvatarUrl(avatarUrl);
    }
}

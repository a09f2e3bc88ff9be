package com.beltetix.quyouchat.match.dialog;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;

/** Speed matching needs coins: offers the pay sheet (with the other user's avatar when known). */
public class MatchDialog extends RechargeDialog {
    public MatchDialog(Activity activity, String avatarUrl, boolean cancelable) {
        super(activity, "金币不足，充值后继续速配", cancelable);
        setAvatarUrl(avatarUrl);
    }
}

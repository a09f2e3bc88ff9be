package com.beltetix.quyouchat.base.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.pay.activity.QycPayDialogActivity;
import com.bumptech.glide.Glide;

/**
 * Tells the user the coins ran out, optionally with the other user's avatar, and offers the pay
 * sheet.
 */
public class RechargeDialog extends Dialog {
    private final ImageView avatarView;

    public RechargeDialog(Context context) {
        this(context, null, true);
    }

    /** message: what is shown (null: the default); cancelable: back and outside taps close it. */
    public RechargeDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.msDialogTheme);
        setContentView(R.layout.dialog_recharge);
        setCancelable(cancelable);
        avatarView = findViewById(R.id.dialog_recharge_avatar);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.dialog_recharge_message)).setText(message);
        }
        findViewById(R.id.dialog_recharge_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_recharge_ok).setOnClickListener(v -> {
            dismiss();
            getContext().startActivity(new Intent(getContext(), QycPayDialogActivity.class));
        });
    }

    public void setAvatarUrl(String url) {
        avatarView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(url).into(avatarView);
    }
}

package com.beltetix.quyouchat.msg.view;

import android.app.Dialog;
import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;

/** Warns a man with many strangers' messages to beware of harassment; "don't show again" is kept. */
public class AntiInfestDialog extends Dialog {
    public AntiInfestDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_anti_infest);
        findViewById(R.id.dialog_anti_infest_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_anti_infest_never).setOnClickListener(v -> {
            AppSession.getInstance().getConfig().putValue("boy_anti_infest", true);
            dismiss();
        });
    }
}

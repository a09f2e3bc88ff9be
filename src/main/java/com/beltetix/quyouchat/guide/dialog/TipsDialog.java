package com.beltetix.quyouchat.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

/** The publishing tips: what may be posted and how a post or video gets recommended. */
public class TipsDialog extends Dialog {
    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_publish_tips);
        setCanceledOnTouchOutside(true);
        TextView ok = findViewById(R.id.dialog_publish_tips_ok);
        ok.setOnClickListener(v -> dismiss());
    }
}

package com.beltetix.quyouchat.feed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;

/** The video's options from the bottom: share, and delete when it is the user's own video. */
public class OptionsDialog extends Dialog {
    public OptionsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_video_show_options);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.dialog_video_show_options_cancel).setOnClickListener(v -> dismiss());
    }

    /** The listener hears the tapped option; uid is the video's author. */
    public void setOnOptionClickListener(View.OnClickListener listener, String uid) {
        View delete = findViewById(R.id.dialog_video_show_options_report_btn);
        delete.setVisibility(AppSession.getInstance().isSelf(uid) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(listener);
        findViewById(R.id.dialog_video_show_options_share_btn).setOnClickListener(listener);
    }
}

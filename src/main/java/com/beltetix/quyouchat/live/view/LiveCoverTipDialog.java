package com.beltetix.quyouchat.live.view;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** What a live cover has to be; once acknowledged it is not shown again. */
public class LiveCoverTipDialog extends RoomTipDialog {

    public LiveCoverTipDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.live_cover_tips_title));
        setContent(context.getString(R.string.live_cover_tips));
        setOk("", v -> {
            AppSession.getInstance().getPreferences().put("live_cover", true);
            dismiss();
        });
    }
}

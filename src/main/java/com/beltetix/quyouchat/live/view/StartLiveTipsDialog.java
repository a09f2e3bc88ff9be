package com.beltetix.quyouchat.live.view;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** The rules an anchor reads before the first lives. */
public class StartLiveTipsDialog extends RoomTipDialog {

    public StartLiveTipsDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.start_live_tips_title));
        setContent(context.getString(R.string.start_live_tips));
    }
}

package com.beltetix.quyouchat.room.view.lianmai;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** Tells the user the anchor took their link-mic request: they are on the mic now. */
public class LianmaiDialog extends RoomTipDialog {
    public LianmaiDialog(Context context, LianmaiStatus status) {
        super(context);
        setTitle(context.getString(R.string.room_lianmai_title));
        setContent(context.getString(R.string.room_lianmai_accepted));
    }
}

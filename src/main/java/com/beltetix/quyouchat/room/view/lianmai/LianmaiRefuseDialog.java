package com.beltetix.quyouchat.room.view.lianmai;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** Tells the user the anchor turned their link-mic request down. */
public class LianmaiRefuseDialog extends RoomTipDialog {
    public LianmaiRefuseDialog(Context context, LianmaiAction action) {
        super(context);
        setTitle(context.getString(R.string.room_lianmai_title));
        setContent(context.getString(R.string.room_lianmai_refused));
    }
}

package com.beltetix.quyouchat.mystery.dialog;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** A mystery user hides their profile: there is no page to open. */
public class MysteryTipDialog extends RoomTipDialog {
    public MysteryTipDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.mystery_title));
        setContent(context.getString(R.string.mystery_tip));
    }
}

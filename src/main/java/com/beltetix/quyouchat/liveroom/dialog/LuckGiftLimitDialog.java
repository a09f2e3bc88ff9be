package com.beltetix.quyouchat.liveroom.dialog;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** Lucky gifts sent past today's limit win nothing more: the server's word on it. */
public class LuckGiftLimitDialog extends RoomTipDialog {
    public LuckGiftLimitDialog(Context context, String message) {
        super(context);
        setTitle(context.getString(R.string.room_luck_limit_title));
        setContent(message);
    }
}

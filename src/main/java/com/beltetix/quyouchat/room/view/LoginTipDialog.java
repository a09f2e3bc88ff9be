package com.beltetix.quyouchat.room.view;

import android.content.Context;

import com.beltetix.quyouchat.R;

/** The server wants a signed-in account with a bound phone before this room action. */
public class LoginTipDialog extends RoomTipDialog {
    public LoginTipDialog(Context context) {
        super(context);
        setContent(context.getString(R.string.room_login_tip));
    }
}

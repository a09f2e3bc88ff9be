package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.view.View;

/** A room notice the user has to acknowledge; the button does what the caller asks. */
public class RoomNoticeDialog extends RoomTipDialog {

    public RoomNoticeDialog(Context context) {
        super(context);
    }

    public void setContent(String content, View.OnClickListener onOk) {
        setContent(content);
        setOk("", onOk);
    }
}

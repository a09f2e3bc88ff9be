package com.beltetix.quyouchat.room.view.lianmai;

import android.content.Context;
import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** A viewer asks the anchor to link mic: the anchor takes or turns the request down. */
public class LianmaiInviteDialog extends RoomTipDialog {
    public LianmaiInviteDialog(Context context) {
        super(context);
    }

    public void setData(String avatar, String nickname, int level, int sex, String text, String okText,
                        View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        setAvatar(avatar);
        setTitle(getContext().getString(R.string.room_lianmai_user, nickname, level));
        setContent(text);
        setOk(okText, okListener);
        setCancel(cancelText, cancelListener);
    }
}

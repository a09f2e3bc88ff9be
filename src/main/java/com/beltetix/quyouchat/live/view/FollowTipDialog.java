package com.beltetix.quyouchat.live.view;

import android.content.Context;
import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** After a while in a room the viewer is asked to follow its anchor. */
public class FollowTipDialog extends RoomTipDialog {
    public FollowTipDialog(Context context, String avatar, String nickname, View.OnClickListener followListener) {
        super(context);
        setAvatar(avatar);
        setTitle(nickname);
        setContent(context.getString(R.string.room_follow_tip));
        setOk(context.getString(R.string.room_follow), v -> {
            dismiss();
            followListener.onClick(v);
        });
        setCancel(null, v -> dismiss());
    }
}

/*
 * A room-tip dialog for a closed room. It shows the anchor's avatar and nickname with the
 * room_closed text, and its leave button dismisses the dialog and calls onFinishLive on the
 * listener, if any.
 */
package com.beltetix.quyouchat.room.view;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.pk.PkCallback;

/** The watched room has closed: its anchor is shown, and the user leaves the room from here. */
public class EnterRoomDialog extends RoomTipDialog {
    /**
     * Kept so callers can tell which room this dialog belongs to.
     */
    private final int roomId;
    private PkCallback listener;

    public EnterRoomDialog(Context context, int roomId, String avatar, String nickname) {
        super(context);
        this.roomId = roomId;
        setAvatar(avatar);
        setTitle(nickname);
        setContent(context.getString(R.string.room_closed));
        // The listener is read when tapped, so setListener may be called after construction.
        setOk(context.getString(R.string.room_leave), v -> {
            dismiss();
            if (listener != null) {
                listener.onFinishLive();
            }
        });
    }

    public int getRoomId() {
        return roomId;
    }

    public void setListener(PkCallback listener) {
        this.listener = listener;
    }
}

package com.beltetix.quyouchat.room.view;

import android.content.Context;

import com.beltetix.quyouchat.live.pk.PkCallback;

/** A notice that takes the user out of the room, as when an admin put them out. */
public class LoadingDialog extends RoomTipDialog {
    private PkCallback listener;

    public LoadingDialog(Context context) {
        super(context);
        setOk(null, v -> {
            dismiss();
            if (listener != null) {
                listener.onFinishLive();
            }
        });
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setListener(PkCallback listener) {
        this.listener = listener;
    }
}

package com.beltetix.quyouchat.roomstate.manager;

import android.app.Activity;

import com.beltetix.quyouchat.im.chatroom.RoomSession;

/** The anchor's own room screen: bound while it lives, its chat room entered once the room is loaded. */
public final class RoomStateManager {
    private static final RoomStateManager INSTANCE = new RoomStateManager();

    public static RoomStateManager getInstance() {
        return INSTANCE;
    }

    public void bind(Activity room) {
        RoomSession.getInstance().bind(room);
    }

    public void refresh() {
        RoomSession.getInstance().startSession();
    }
}

package com.beltetix.quyouchat.im.chatroom;

import android.app.Activity;

import com.beltetix.quyouchat.chatroom.core.ChatRoomManager;
import com.beltetix.quyouchat.live.room.RoomManager;

/** Ties the open room screen to the room's chat room. */
public final class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    /** The screen now showing the room. */
    public void bind(Activity room) {
        RoomManager.getInstance().setCurrentRoom(room);
    }

    /** Enters the chat room of the room just loaded. */
    public void startSession() {
        enterChatRoom(RoomManager.getInstance().getChatRoomId());
    }

    public void enterChatRoom(String chatRoomId) {
        if (chatRoomId != null) {
            ChatRoomManager.getInstance().enterChatRoom(chatRoomId);
        }
    }
}

package com.beltetix.quyouchat.chat;

import java.util.HashMap;
import java.util.Map;

/** The chats screen's state: whether it is open, and which voice messages were played (by uuid). */
public final class ChatStateRegistry {
    public static final Map<String, Boolean> states = new HashMap<>();
    private static boolean active;

    private ChatStateRegistry() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}

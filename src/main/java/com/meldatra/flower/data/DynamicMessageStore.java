package com.meldatra.flower.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages about posts that wait for each chat; a chat takes them when it opens.
 */
public final class DynamicMessageStore {
    private static final DynamicMessageStore INSTANCE = new DynamicMessageStore();
    private final Map<String, List<DynamicMessage>> pending = new ConcurrentHashMap<>();

    private DynamicMessageStore() {
    }

    public static DynamicMessageStore getInstance() {
        return INSTANCE;
    }

    /** The messages waiting for the chat with the user; they are shown once. */
    public List<DynamicMessage> getMessages(String userId) {
        List<DynamicMessage> list = pending.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }
}

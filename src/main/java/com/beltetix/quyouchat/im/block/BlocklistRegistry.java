package com.beltetix.quyouchat.im.block;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the chats know of the other users: who are friends (followed both ways, so no strangers),
 * the remark names given to them, who is pinned on top of the chats and who is muted (no pushes).
 */
public final class BlocklistRegistry {
    /** Pinned chats carry this bit in their recent-contact tag. */
    public static final long TAG_PINNED = 1;

    public static final Companion Companion = new Companion();
    public static final Companion instance = Companion;

    private final Set<String> friends = new HashSet<>();
    private final Map<String, String> remarkNames = new HashMap<>();
    private final List<String> noPush = new ArrayList<>();

    private BlocklistRegistry() {
    }

    /** The one registry. */
    public static final class Companion {
        private final BlocklistRegistry registry = new BlocklistRegistry();

        private Companion() {
        }

        public BlocklistRegistry getInstance() {
            return registry;
        }

        public BlocklistRegistry get() {
            return registry;
        }
    }

    public synchronized void setFriends(List<String> uids) {
        friends.clear();
        if (uids != null) {
            friends.addAll(uids);
        }
    }

    public synchronized boolean isFriend(String uid) {
        return friends.contains(uid);
    }

    /** Friends are no strangers: the stranger lists leave them out. */
    public synchronized boolean contains(String uid) {
        return friends.contains(uid);
    }

    public synchronized String getRemarkName(String uid) {
        return remarkNames.get(uid);
    }

    public synchronized void updateRemarkName(String uid, String remarkName) {
        remarkNames.put(uid, remarkName);
    }

    public synchronized void setNoPushList(List<String> uids) {
        noPush.clear();
        if (uids != null) {
            noPush.addAll(uids);
        }
    }

    public void addPinned(String uid) {
        setPinned(uid, true);
    }

    public void removePinned(String uid) {
        setPinned(uid, false);
    }

    /** Sets or clears the pinned bit of the chat's recent contact. */
    private static void setPinned(String uid, boolean pinned) {
        MsgService service = NIMClient.getService(MsgService.class);
        RecentContact contact = service.queryRecentContact(uid, SessionTypeEnum.P2P);
        if (contact == null) {
            contact = service.createEmptyRecentContact(uid, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true);
        }
        contact.setTag(pinned ? contact.getTag() | TAG_PINNED : contact.getTag() & ~TAG_PINNED);
        service.updateRecentAndNotify(contact);
    }
}

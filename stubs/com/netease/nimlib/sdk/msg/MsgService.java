// Stand-in for the NetEase NIM SDK message service: every account's messages and recent contacts are kept in
// memory for the whole process; a sent P2P message is copied into the receiver's store as an incoming,
// unread message and reported to the receiver's observers. Messages the app's server sends through the IM
// server (its server API) arrive by deliverFromServer, as do the server's teams and its team messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "none";

    private static class Store {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        String chattingId;
        SessionTypeEnum chattingType;
    }

    private final Map<String, Store> stores = new HashMap<>();
    private MsgAttachmentParser attachmentParser;

    private Store store(String account) {
        Store s = stores.get(account);
        if (s == null) {
            s = new Store();
            stores.put(account, s);
        }
        return s;
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = NIMClient.account();
        MessageImpl m = (MessageImpl) message;
        m.fromAccount = me;
        m.direct = MsgDirectionEnum.Out;
        if (m.sessionType == SessionTypeEnum.Team && NIMClient.getService(TeamService.class).isMuted(m.sessionId, me)) {
            // a muted member's message stays on the device, failed
            m.status = MsgStatusEnum.fail;
            save(me, m, false);
            return new DoneFuture<>(ResponseCode.RES_EXCEPTION, null);
        }
        m.status = MsgStatusEnum.success;
        save(me, m, false);
        List<String> receivers = new ArrayList<>();
        if (m.sessionType == SessionTypeEnum.P2P) {
            receivers.add(m.sessionId);
        } else if (m.sessionType == SessionTypeEnum.Team) {
            // team members: those the server set, else the accounts that already hold this team session
            receivers.addAll(NIMClient.getService(TeamService.class).members(m.sessionId));
            boolean known = !receivers.isEmpty();
            for (Map.Entry<String, Store> e : stores.entrySet()) {
                if (!known && e.getValue().recents.containsKey(key(m.sessionId, m.sessionType))) {
                    receivers.add(e.getKey());
                }
            }
        }
        for (String receiver : receivers) {
            if (Objects.equals(receiver, me)) {
                continue;
            }
            MessageImpl copy = m.copy();
            copy.direct = MsgDirectionEnum.In;
            copy.localExtension = null;
            if (m.sessionType == SessionTypeEnum.P2P) {
                copy.sessionId = me;
            }
            save(receiver, copy, true);
        }
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * A P2P message the app's server sends: {"from","to","type":"text"|"audio"|"custom","content",
     * "url" and "duration" (a voice clip),"attach" (the custom attachment's JSON, read by the
     * registered parser),"ext" (remote extension),"pushContent"}. The receiver gets it as new and
     * unread, the sender's copy is kept as sent.
     */
    public synchronized void deliverFromServer(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        String type = text(o, "type");
        if ("team".equals(type)) {
            List<String> members = new ArrayList<>();
            o.getAsJsonArray("members").forEach(e -> members.add(e.getAsString()));
            Map<String, Long> muted = new HashMap<>();
            if (o.has("muted")) {
                o.getAsJsonObject("muted").entrySet().forEach(e -> muted.put(e.getKey(), e.getValue().getAsLong()));
            }
            NIMClient.getService(TeamService.class).update(text(o, "tid"), text(o, "name"), members, muted);
            return;
        }
        String from = o.get("from").getAsString();
        if (o.has("room")) {
            NIMClient.getService(ChatRoomService.class).deliverFromServer(text(o, "room"), from, text(o, "content"));
            return;
        }
        String to = o.get("to").getAsString();
        if ("team".equals(text(o, "session"))) {
            // a text message in the team, from the member (or the server's own account) to every member
            MessageImpl m = new MessageImpl(to, SessionTypeEnum.Team, MsgTypeEnum.text);
            m.content = text(o, "content");
            m.fromAccount = from;
            m.status = MsgStatusEnum.success;
            for (String member : NIMClient.getService(TeamService.class).members(to)) {
                MessageImpl copy = m.copy();
                copy.direct = member.equals(from) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
                save(member, copy, true);
            }
            return;
        }
        boolean custom = "custom".equals(type);
        boolean audio = "audio".equals(type);
        MessageImpl m = new MessageImpl(from, SessionTypeEnum.P2P, custom ? MsgTypeEnum.custom : audio ? MsgTypeEnum.audio : MsgTypeEnum.text);
        if (audio) {
            m.attachment = new AudioAttachment(text(o, "url"), o.has("duration") ? o.get("duration").getAsLong() : 0);
        } else if (custom) {
            MsgAttachment attachment = attachmentParser == null ? null : attachmentParser.parse(text(o, "attach"));
            if (attachment == null) {
                return;
            }
            m.attachment = attachment;
        }
        m.content = text(o, "content");
        m.pushContent = text(o, "pushContent");
        if (o.has("ext") && o.get("ext").isJsonObject()) {
            m.remoteExtension = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("ext").entrySet()) {
                m.remoteExtension.put(e.getKey(), value(e.getValue()));
            }
        }
        m.fromAccount = from;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        MessageImpl sent = m.copy();
        sent.sessionId = to;
        sent.direct = MsgDirectionEnum.Out;
        save(to, m, true);
        save(from, sent, true);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** JSON values as the SDK hands them out: whole numbers as Integer (or Long), text as String. */
    private static Object value(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d)) {
                return d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE ? (Object) (int) d : (Object) (long) d;
            }
            return d;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        return e.isJsonPrimitive() ? e.getAsString() : new Gson().toJson(e);
    }

    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        save(NIMClient.account(), (MessageImpl) message, notify);
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public synchronized InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((MessageImpl) message).time = time;
        return saveMessageToLocal(message, notify);
    }

    public synchronized InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        String me = NIMClient.account();
        MessageImpl m = (MessageImpl) message;
        m.fromAccount = fromAccount;
        m.direct = Objects.equals(fromAccount, me) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        save(me, m, false);
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    /** Stores the message in the account's history and its recent contact; an incoming one counts as unread unless its session is being chatted in. */
    private void save(String account, MessageImpl m, boolean notify) {
        Store s = store(account);
        int i = indexOf(s, m.uuid);
        if (i >= 0) {
            s.messages.set(i, m);
        } else {
            s.messages.add(m);
        }
        RecentContactImpl r = s.recents.get(key(m.sessionId, m.sessionType));
        if (r == null) {
            r = new RecentContactImpl(m.sessionId, m.sessionType);
            s.recents.put(key(m.sessionId, m.sessionType), r);
        }
        if (r.last == null || r.last.getTime() <= m.time || r.last.isTheSame(m)) {
            r.last = m;
        }
        boolean chatting = Objects.equals(m.sessionId, s.chattingId) && m.sessionType == s.chattingType;
        boolean counts = m.config == null || m.config.enableUnreadCount;
        if (i < 0 && m.direct == MsgDirectionEnum.In && counts && !chatting) {
            r.unread++;
        }
        if (notify) {
            observe().receiveMessage.notify(account, Collections.<IMMessage>singletonList(m));
        }
        observe().recentContact.notify(account, Collections.<RecentContact>singletonList(r));
    }

    private static int indexOf(Store s, String uuid) {
        for (int i = 0; i < s.messages.size(); i++) {
            if (s.messages.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void updateIMMessage(IMMessage message) {
        Store s = store(NIMClient.account());
        int i = indexOf(s, message.getUuid());
        if (i >= 0) {
            s.messages.set(i, message);
        }
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>(store(NIMClient.account()).recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, list);
    }

    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return store(NIMClient.account()).recents.get(key(contactId, sessionType));
    }

    public synchronized IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = history(account, sessionType);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Up to limit messages of the anchor's session older (or newer) than the anchor, oldest first when asc. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : history(anchor.getSessionId(), anchor.getSessionType())) {
            boolean older = m.getTime() < anchor.getTime();
            if (!m.isTheSame(anchor) && older == (direction == QueryDirectionEnum.QUERY_OLD)) {
                list.add(m);
            }
        }
        if (list.size() > limit) {
            list = direction == QueryDirectionEnum.QUERY_OLD ? list.subList(list.size() - limit, list.size()) : list.subList(0, limit);
        }
        list = new ArrayList<>(list);
        if (!asc) {
            Collections.reverse(list);
        }
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, list);
    }

    /** The session's messages in time order. */
    private List<IMMessage> history(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : store(NIMClient.account()).messages) {
            if (m.getSessionId().equals(sessionId) && m.getSessionType() == sessionType) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return list;
    }

    public synchronized void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        String me = NIMClient.account();
        RecentContactImpl r = store(me).recents.get(key(contactId, sessionType));
        if (r != null && r.unread > 0) {
            r.unread = 0;
            observe().recentContact.notify(me, Collections.<RecentContact>singletonList(r));
        }
    }

    public synchronized void clearAllUnreadCount() {
        for (RecentContact r : new ArrayList<RecentContact>(store(NIMClient.account()).recents.values())) {
            clearUnreadCount(r.getContactId(), r.getSessionType());
        }
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContactImpl r : store(NIMClient.account()).recents.values()) {
            total += r.unread;
        }
        return total;
    }

    /** Messages arriving in the session being chatted in are read at once. */
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        Store s = store(NIMClient.account());
        s.chattingId = account;
        s.chattingType = sessionType;
        clearUnreadCount(account, sessionType);
    }

    /** Saves a recent contact changed by the app (its tag, its extension), without telling the observers. */
    public synchronized void updateRecent(RecentContact contact) {
        store(NIMClient.account()).recents.put(key(contact.getContactId(), contact.getSessionType()), (RecentContactImpl) contact);
    }

    /** Tells the observers of a recent contact changed by the app (its tag, its extension). */
    public synchronized void updateRecentAndNotify(RecentContact contact) {
        observe().recentContact.notify(NIMClient.account(), Collections.singletonList(contact));
    }

    public synchronized void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        String me = NIMClient.account();
        RecentContactImpl r = store(me).recents.remove(key(contactId, sessionType));
        if (r != null) {
            observe().recentContactDeleted.notify(me, r);
        }
    }

    public synchronized void deleteChattingHistory(IMMessage message) {
        Store s = store(NIMClient.account());
        int i = indexOf(s, message.getUuid());
        if (i >= 0) {
            s.messages.remove(i);
        }
    }

    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        Iterator<IMMessage> it = store(NIMClient.account()).messages.iterator();
        while (it.hasNext()) {
            IMMessage m = it.next();
            if (m.getSessionId().equals(account) && m.getSessionType() == sessionType) {
                it.remove();
            }
        }
    }

    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        RecentContactImpl r = new RecentContactImpl(contactId, sessionType);
        r.tag = tag;
        r.time = time;
        if (saveToDB) {
            store(NIMClient.account()).recents.put(key(contactId, sessionType), r);
        }
        return r;
    }
}

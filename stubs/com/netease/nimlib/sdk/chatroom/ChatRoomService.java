// Stand-in for the NetEase NIM SDK chat-room service: rooms are sets of entered accounts kept in memory; a sent
// message is handed, as incoming, to the observers of every other account in the room; messages the room's
// server sends (JSON {"room", "ext"}, through deliverFromServer) reach every account in the room, as from the
// IM server's API (ClientType.REST).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ChatRoomService {
    private final Map<String, Set<String>> rooms = new HashMap<>();

    private static ChatRoomServiceObserver observe() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return enterChatRoomEx(data, 0);
    }

    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String me = NIMClient.account();
        Set<String> members = rooms.get(data.getRoomId());
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(data.getRoomId(), members);
        }
        members.add(me);
        observe().onlineStatus.notify(me, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, new EnterChatRoomResultData(data.getRoomId()));
    }

    public synchronized void exitChatRoom(String roomId) {
        Set<String> members = rooms.get(roomId);
        if (members != null) {
            members.remove(NIMClient.account());
        }
    }

    /** No enter attempt fails in process. */
    public int getEnterErrorCode(String roomId) {
        return 0;
    }

    /** A custom message from the server to everyone in the room: its remote extension from the JSON's "ext". */
    public synchronized void deliverFromServer(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        String roomId = o.get("room").getAsString();
        Set<String> members = rooms.get(roomId);
        if (members == null) {
            return;
        }
        Map<String, Object> ext = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("ext").entrySet()) {
            JsonElement v = e.getValue();
            ext.put(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt()
                    : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        for (String account : new ArrayList<>(members)) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
            message.setRemoteExtension(ext);
            message.setFromClientType(ClientType.REST);
            message.setDirect(MsgDirectionEnum.In);
            message.setStatus(MsgStatusEnum.success);
            observe().receiveMessage.notify(account, Collections.singletonList(message));
        }
    }

    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String me = NIMClient.account();
        Set<String> members = rooms.get(message.getSessionId());
        if (members == null || !members.contains(me)) {
            return new DoneFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        message.setFromAccount(me);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        for (String account : new ArrayList<>(members)) {
            if (!Objects.equals(account, me)) {
                ChatRoomMessage copy = (ChatRoomMessage) message.copy();
                copy.setDirect(MsgDirectionEnum.In);
                observe().receiveMessage.notify(account, Collections.singletonList(copy));
            }
        }
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    /** A text message the IM server sends into the room (from its server API): every member gets it. */
    public synchronized void deliverFromServer(String roomId, String from, String text) {
        Set<String> members = rooms.get(roomId);
        if (members == null) {
            return;
        }
        for (String account : new ArrayList<>(members)) {
            ChatRoomMessage m = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
            m.setFromAccount(from);
            m.setDirect(MsgDirectionEnum.In);
            m.setStatus(MsgStatusEnum.success);
            observe().receiveMessage.notify(account, Collections.singletonList(m));
        }
    }
}

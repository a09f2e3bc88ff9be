package com.meldatra.flower.ui.turntable

import com.google.gson.Gson
import com.meldatra.flower.http.model.ImMessageModel
import com.meldatra.flower.http.request.ImRecortRequest
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

/**
 * The wheel room's messages: an ImMessageModel as JSON text in a chat-room message.
 */
object TurnMessageUtils {
    fun createTextMessage(roomId: String, model: ImMessageModel): ChatRoomMessage =
        ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, Gson().toJson(model))

    /** The backend's record of a typed message, checked before it is sent. */
    fun createRecordReq(roomId: Long, model: ImMessageModel): ImRecortRequest =
        ImRecortRequest(model.getContent(), false, roomId.toString(), model.getMessageType())

    fun sendMessage(message: ChatRoomMessage) {
        NIMClient.getService(ChatRoomService::class.java).sendMessage(message, false)
    }
}

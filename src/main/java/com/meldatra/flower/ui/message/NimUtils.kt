package com.meldatra.flower.ui.message

import app.common.core.socket.SocketManager
import com.google.gson.Gson
import com.meldatra.flower.http.model.ReportOnlineStates
import com.meldatra.flower.util.AccountManager

/**
 * The signed-in user's presence for chats.
 */
object NimUtils {
    /** Reports the user online (status 1) over the push connection. */
    @JvmStatic
    fun setImOnLineStatus() {
        val userId = AccountManager.getUserId() ?: return
        SocketManager.getInstance().send(Gson().toJson(ReportOnlineStates(userId, 1)))
    }
}

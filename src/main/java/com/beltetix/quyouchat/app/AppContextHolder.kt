package com.beltetix.quyouchat.app

import android.content.Context
import com.beltetix.quyouchat.QycApplication
import com.beltetix.quyouchat.core.session.AppSession

/** The application context and the signed-in account, for code that has no context of its own. */
object AppContextHolder {
    /** The IM account id of the signed-in user, lower-cased. */
    @JvmStatic
    var accountId: String? = null

    @JvmStatic
    val context: Context
        get() = QycApplication.getInstance()

    @JvmStatic
    fun getAppContext(): Context = context

    /** The key the HTTP client sends for the signed-in user: the session token, null when signed out. */
    @JvmStatic
    fun getSessionKey(): String? = AppSession.getInstance().token.takeIf { it.isNotEmpty() }
}

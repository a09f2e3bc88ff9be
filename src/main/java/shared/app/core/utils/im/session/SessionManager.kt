package shared.app.core.utils.im.session

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * The accounts the user has one-to-one chats with, read from the IM's recent contacts.
 */
object SessionManager {
    private val accounts = LinkedHashSet<String>()

    /** Reads the chats again from the IM. */
    @Synchronized
    fun refresh() {
        accounts.clear()
        NIMClient.getService(MsgService::class.java).queryRecentContacts().setCallback(
            object : com.netease.nimlib.sdk.RequestCallback<List<com.netease.nimlib.sdk.msg.model.RecentContact>> {
                override fun onSuccess(result: List<com.netease.nimlib.sdk.msg.model.RecentContact>?) {
                    synchronized(this@SessionManager) {
                        result?.filter { it.sessionType == SessionTypeEnum.P2P }?.forEach { accounts.add(it.contactId) }
                    }
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
    }

    /** The chats with these accounts were deleted. */
    @Synchronized
    fun remove(ids: List<String>) {
        accounts.removeAll(ids.toSet())
    }
}

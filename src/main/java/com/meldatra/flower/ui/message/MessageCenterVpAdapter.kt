/*
 * Two pages whose fragments are created on the first getItem for their position and then cached.
 * Later calls return the same instance.
 */
package com.meldatra.flower.ui.message

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.meldatra.flower.ui.MainActivity

/**
 * The message tab's pages: the chats and the call records.
 */
class MessageCenterVpAdapter(fm: FragmentManager, private val activity: MainActivity) : FragmentPagerAdapter(fm) {
    /**
     * The two titles set the page count through getCount.
     */
    private val titles = arrayOf("消息", "通话")
    private val pages = arrayOfNulls<Fragment>(2)

    /**
     * Position 0 builds the chat list and any other position the call records. Each result is
     * stored in pages so it is built only once per adapter.
     */
    override fun getItem(position: Int): Fragment =
        pages[position] ?: (if (position == 0) MessageFragment.newInstance(activity) else CallRecordsFragment.newInstance(activity))
            .also { pages[position] = it }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

/*
 * Feeds a ViewPager one InviteJoinFamilyFragment per title, giving page i the type at index i of
 * types and the shared invite card. types therefore needs at least as many entries as titles.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.meldatra.flower.http.model.ImInviteMessageModel

/** The invitation pages, one per title, each listing the users of its type (0 lately, 1 friends, 2 fans). */
class InviteJoinPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val titles: ArrayList<String>,
    private val types: ArrayList<Int>,
    private val invite: ImInviteMessageModel
) : FragmentPagerAdapter(fm) {
    /**
     * Fragments created so far, one slot per title, so each page is built once and then reused.
     */
    private val pages = arrayOfNulls<Fragment>(titles.size)

    override fun getItem(position: Int): Fragment =
        pages[position] ?: InviteJoinFamilyFragment.newInstance(types[position], invite).also { pages[position] = it }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

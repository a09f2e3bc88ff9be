/*
 * Opens the invite screen from a JSON extra parsed into an invite message, then builds a three-tab
 * pager whose tabs are paired by index with types 0, 1 and 2 and all share that message. initView
 * reads inviteMessage, which is set only in changeActionBar, so the lateinit field throws if
 * initView runs first.
 */
package com.meldatra.flower.ui.message.family

import android.os.Bundle
import com.google.gson.Gson
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.model.ImInviteMessageModel
import com.meldatra.flower.util.ResourceUtils
import kotlinx.android.synthetic.main.activity_invite_join_family.*

class InviteJoinFamilyActivity : BaseActivity() {
    private lateinit var inviteMessage: ImInviteMessageModel

    override fun getLayoutId() = R.layout.activity_invite_join_family

    override fun changeActionBar() {
        mActionBar.run {
            setMode(1)
            setMainColor(R.color.white)
            setLeftIcon(R.mipmap.back_black)
            setTitle(R.string.invite_user)
        }

        val inviteMessageObj = intent.getStringExtra("json")
        inviteMessage = Gson().fromJson(inviteMessageObj, ImInviteMessageModel::class.java)
    }

    override fun initView() {
        // With three pages, a limit of 3 keeps every tab's fragment alive when switching.
        vp_holder.offscreenPageLimit = 3
        val titles = ArrayList<String>()
        // Kept parallel to titles: the type at each index belongs to the title at that index.
        val pagerTypes = ArrayList<Int>()
        titles.add(ResourceUtils.getString(R.string.lately))
        pagerTypes.add(0)
        titles.add(ResourceUtils.getString(R.string.friend))
        pagerTypes.add(1)
        titles.add(ResourceUtils.getString(R.string.fans))
        pagerTypes.add(2)
        val adapter = InviteJoinPagerAdapter(supportFragmentManager, this, titles, pagerTypes, inviteMessage)
        vp_holder.adapter = adapter
        xtab_tabs.setupWithViewPager(vp_holder)
        vp_holder.setCurrentItem(0, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drop saved fragment state so the pager builds fresh fragments
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null)
        }
        // The nulling above must come before this call, since fragment state is restored from the
        // bundle here.
        super.onCreate(savedInstanceState)
    }
}

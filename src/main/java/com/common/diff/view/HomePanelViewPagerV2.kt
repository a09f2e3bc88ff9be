/*
 * Drives the main screen's six-tab bottom bar, the ViewPager behind it, and a charge animation
 * view. Construction looks up the views, builds the six fragments in index order, then selects the
 * find tab. After that, taps on the tab containers go through onClick to the select*Tab methods,
 * some of which run one-shot prompts before calling selectTab. selectTab keeps currentTab, the
 * title colours, the icons and the pager page in step. Whether the animation shows depends on both
 * currentTab and scrollOffset; the PayProductEvent listener updates scrollOffset and is observed
 * with true in onResume and false in onPause.
 */
package com.common.diff.view

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.message.ChatTabFragment
import com.beltetix.quyouchat.login.view.LoginDialog
import com.beltetix.quyouchat.event.EventListener
import com.beltetix.quyouchat.event.EventManager
import com.beltetix.quyouchat.event.pay.PayProductEvent
import com.beltetix.quyouchat.event.pay.PayRequest
import com.beltetix.quyouchat.core.session.AppSession
import com.beltetix.quyouchat.core.router.Navigator
import com.beltetix.quyouchat.square.fragment.ExploreFragment
import com.beltetix.quyouchat.verify.PhoneCodeVerifier
import com.beltetix.quyouchat.verify.PhoneVerifyCallback
import com.beltetix.quyouchat.find.fragment.MessageFragment
import com.beltetix.quyouchat.follow.DiscoverFragment
import com.beltetix.quyouchat.mainpage.adapter.HomePagerAdapter
import com.beltetix.quyouchat.mainpage.cache.UserCacheManager
import com.beltetix.quyouchat.live.fragment.HomeFragment
import com.beltetix.quyouchat.live.fragment.LiveFragment
import com.beltetix.quyouchat.home.activity.QycMainActivity
import com.tendcloud.dot.DotOnclickListener
import profile.ui.tab.fragment.MyFragment
import profile.ui.tab.fragment.MyFragmentOther

/**
 * The activity's layout must already hold every view id used by initViews, since init looks them
 * all up at once. The live, square and my tab prompts also cast the activity to QycMainActivity.
 */
class HomePanelViewPagerV2(
    private val activity: FragmentActivity
) : View.OnClickListener, LifecycleObserver {
    companion object {
        /**
         * Sizes the view lists and bounds selectTab: an index of 6 or more falls back to index 0.
         */
        private const val TAB_COUNT = 6
        /**
         * Each HomeTab's index must match list positions, which initViews and setupPagerAdapter
         * fill as live, find, square, msg, follow, my at 0 to 5.
         */
        private val LIVE_TAB = HomeTab.BOTTOM_LIVE
        private val FIND_TAB = HomeTab.BOTTOM_FIND
        private val SQUARE_TAB = HomeTab.BOTTOM_SQUARE
        private val MSG_TAB = HomeTab.BOTTOM_MSG
        private val FOLLOW_TAB = HomeTab.BOTTOM_FOLLOW
        private val MY_TAB = HomeTab.BOTTOM_MY
    }

    private var viewPager: ViewPager? = null
    private lateinit var firstChargeAnimView: LottieAnimationView

    /**
     * Last value received through PayProductEvent. Only 0 lets selectTab decide the animation's
     * visibility and lets onResume post a PayRequest.
     */
    private var scrollOffset = 0

    /**
     * Indexed by tab position in the same order as the view lists, so both icon arrays need
     * TAB_COUNT entries.
     */
    private val selectedIcons = intArrayOf(
        R.drawable.icon_tab_live_sel,
        R.drawable.icon_tab_friend_sel,
        R.drawable.icon_tab_square_sel,
        R.drawable.icon_tab_messages_sel,
        R.drawable.icon_tab_attention_sel,
        R.drawable.icon_tab_my_sel
    )

    private val unselectedIcons = intArrayOf(
        R.drawable.icon_tab_live_not,
        R.drawable.icon_tab_friend_not,
        R.drawable.icon_tab_square_not,
        R.drawable.icon_tab_messages_not,
        R.drawable.icon_tab_attention_not,
        R.drawable.icon_tab_my_not
    )

    /**
     * Filled once by setupPagerAdapter with positions matching tab indices, so
     * fragments[currentTab] is the page on screen.
     */
    private val fragments = ArrayList<HomeFragment>()
    private val tabContainers: MutableList<ViewGroup> = ArrayList(TAB_COUNT)
    private val tabIcons: MutableList<ImageView> = ArrayList(TAB_COUNT)
    private val tabTitles: MutableList<TextView> = ArrayList(TAB_COUNT)
    /**
     * Starts at -1 until the init call to selectTab, so the first selection has no previous tab to
     * reset.
     */
    private var currentTab = -1
    /**
     * A positive value hides the animation, and zero or a negative value shows it, unless the my
     * tab is current; then it is left untouched. For example, 0 while on the find tab shows it.
     */
    private val tabChangeListener = object : EventListener<Int> {
        override fun onEvent(event: Int) {
            onPositionSelected(event)
        }

        private fun onPositionSelected(value: Int) {
            scrollOffset = value
            if (currentTab != MY_TAB.index) {
                if (value > 0) {
                    hideChargeAnimView()
                } else {
                    showChargeAnimView()
                }
            }
        }
    }

    /**
     * The selected tab's title uses main_color; selectTab sets the tab it leaves back to
     * normalColor.
     */
    private val selectedColor = activity.resources.getColor(R.color.main_color)
    private val normalColor = Color.parseColor("#333333")

    /**
     * Order matters: initViews must set viewPager and the view lists before setupPagerAdapter
     * attaches the adapter and selectTab indexes the lists.
     */
    init {
        initViews(activity)
        setupPagerAdapter(activity)
        selectTab(FIND_TAB)
    }


    private fun setupPagerAdapter(activity: FragmentActivity) {
        val supportFragmentManager = activity.supportFragmentManager
        fragments.add(LiveFragment.newInstance())
        fragments.add(MessageFragment.newInstance())
        fragments.add(ExploreFragment.newInstance())
        fragments.add(ChatTabFragment.newInstance())
        fragments.add(DiscoverFragment.newInstance())
        // The last fragment depends on the session's user type: 2 gets MyFragment and any other
        // value gets MyFragmentOther. Either way the list ends with six entries.
        if (AppSession.getInstance().getUserType() == 2) {
            fragments.add(MyFragment.newInstance())
        } else {
            fragments.add(MyFragmentOther.newInstance())
        }
        // The limit equals the fragment count, so the pager keeps all six pages alive rather than
        // recreating them on swipe.
        viewPager?.offscreenPageLimit = fragments.size
        viewPager?.adapter = HomePagerAdapter(supportFragmentManager, fragments)
    }

    private fun updateTabVisibility() {
        // A null tab set leaves every container as laid out. Otherwise each container is visible
        // only if its tab's key is in the set; for example, a set without MY_TAB.key makes the my
        // container GONE.
        val visibleTabs = AppSession.getInstance().getHomeTabs() ?: return
        val visibility = if (visibleTabs.contains(LIVE_TAB.key)) View.VISIBLE else View.GONE
        tabContainers[LIVE_TAB.index].visibility = visibility
        tabContainers[FIND_TAB.index].visibility =
            if (visibleTabs.contains(FIND_TAB.key)) View.VISIBLE else View.GONE
        tabContainers[SQUARE_TAB.index].visibility =
            if (visibleTabs.contains(SQUARE_TAB.key)) View.VISIBLE else View.GONE
        tabContainers[MSG_TAB.index].visibility =
            if (visibleTabs.contains(MSG_TAB.key)) View.VISIBLE else View.GONE
        tabContainers[FOLLOW_TAB.index].visibility =
            if (visibleTabs.contains(FOLLOW_TAB.key)) View.VISIBLE else View.GONE
        tabContainers[MY_TAB.index].visibility =
            if (visibleTabs.contains(MY_TAB.key)) View.VISIBLE else View.GONE
    }

    private fun initViews(activity: FragmentActivity) {
        firstChargeAnimView = activity.findViewById(R.id.home_page_first_charge_anim)
        viewPager = activity.findViewById(R.id.vp_tab_widget)
        // The fixed add order here defines the tab indices used by every other list.
        tabContainers.add(activity.findViewById(R.id.home_bottom_live))
        tabContainers.add(activity.findViewById(R.id.home_bottom_find))
        tabContainers.add(activity.findViewById(R.id.home_bottom_square))
        tabContainers.add(activity.findViewById(R.id.home_bottom_msg))
        tabContainers.add(activity.findViewById(R.id.home_bottom_follow))
        tabContainers.add(activity.findViewById(R.id.home_bottom_my))
        tabIcons.add(activity.findViewById(R.id.home_bottom_live_img))
        tabIcons.add(activity.findViewById(R.id.home_bottom_find_img))
        tabIcons.add(activity.findViewById(R.id.home_bottom_square_img))
        tabIcons.add(activity.findViewById(R.id.home_bottom_msg_img))
        tabIcons.add(activity.findViewById(R.id.home_bottom_follow_img))
        tabIcons.add(activity.findViewById(R.id.home_bottom_my_img))
        tabTitles.add(activity.findViewById(R.id.home_bottom_live_text))
        tabTitles.add(activity.findViewById(R.id.home_bottom_find_text))
        tabTitles.add(activity.findViewById(R.id.home_bottom_square_text))
        tabTitles.add(activity.findViewById(R.id.home_bottom_msg_text))
        tabTitles.add(activity.findViewById(R.id.home_bottom_follow_text))
        tabTitles.add(activity.findViewById(R.id.home_bottom_my_text))
        // Every container and the animation view share this object as their click handler, wrapped
        // by DotOnclickListener; onClick tells them apart by comparing views.
        tabContainers[0].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tabContainers[1].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tabContainers[2].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tabContainers[3].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tabContainers[4].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tabContainers[5].setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        firstChargeAnimView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // Runs last because it indexes tabContainers.
        updateTabVisibility()
    }

    /**
     * Called only when the tab that is already current is selected again.
     */
    private fun notifyFragmentShown(index: Int) {
        fragments[index].onTabReselected()
    }

    private fun selectTab(tab: HomeTab) {
        var index = tab.index
        if (index >= TAB_COUNT) {
            index = 0
        }
        // Re-selecting the current tab only notifies its fragment; colours, icons and the page
        // stay as they are.
        if (currentTab == index) {
            notifyFragmentShown(index)
        } else {
            // Skipped on the first call, while currentTab is still -1.
            if (currentTab >= 0) {
                tabTitles[currentTab].setTextColor(normalColor)
                tabIcons[currentTab].setImageResource(unselectedIcons[currentTab])
            }
            tabTitles[index].setTextColor(selectedColor)
            tabIcons[index].setImageResource(selectedIcons[index])
            currentTab = index
            // Switches the page without a smooth scroll.
            viewPager?.setCurrentItem(index, false)
        }
        // With scrollOffset 0 the animation follows the tab: hidden on the my tab and shown
        // elsewhere. With any other offset it keeps the state the listener last set.
        if (scrollOffset == 0) {
            if (currentTab == MY_TAB.index) {
                hideChargeAnimView()
            } else {
                showChargeAnimView()
            }
        }
    }

    private fun hideChargeAnimView() {
        firstChargeAnimView.visibility = View.GONE
        // Stopping playback as well as hiding it means a hidden view does not keep animating.
        firstChargeAnimView.cancelAnimation()
    }

    private fun showChargeAnimView() {
        firstChargeAnimView.visibility = View.VISIBLE
        firstChargeAnimView.playAnimation()
    }

    /**
     * One-shot prompt: when the user cache asks for the signed config, the host activity fetches
     * it and the flag is cleared, so later taps skip it.
     */
    private fun handleMainActivityPrompt() {
        val userCache = UserCacheManager.Companion
        if (userCache.getInstance().shouldFetchSignedCfg()) {
            (activity as QycMainActivity).fetchSignedCfg()
            userCache.getInstance().setShouldFetchSignedCfg(false)
        }
    }

    fun getActivity(): FragmentActivity {
        return activity
    }

    /** A result the main screen got (a post published from the square) goes to the tab shown. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // Skips forwarding while currentTab is still -1.
        if (currentTab >= 0) {
            fragments[currentTab].onActivityResult(requestCode, resultCode, data)
        }
    }

    fun getFindFragment(): MessageFragment? {
        // Relies on FIND_TAB.index pointing at the MessageFragment slot; any other fragment there
        // would make the cast throw.
        return fragments[FIND_TAB.index] as MessageFragment?
    }

    fun refreshFindFragment() {
        getFindFragment()?.refresh()
    }

    override fun onClick(view: View?) {
        // A view that matches no container and is not the animation view does nothing.
        if (view == tabContainers[LIVE_TAB.index]) {
            selectLiveTab()
        } else if (view == tabContainers[FIND_TAB.index]) {
            selectFindTab()
        } else if (view == tabContainers[SQUARE_TAB.index]) {
            selectSquareTab()
        } else if (view == tabContainers[MSG_TAB.index]) {
            selectMsgTab()
        } else if (view == tabContainers[FOLLOW_TAB.index]) {
            selectFollowTab()
        } else if (view == tabContainers[MY_TAB.index]) {
            selectMyTab()
        } else if (view == firstChargeAnimView) {
            Navigator.openFirstCharge(activity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Must pass the same listener instance that onResume registers with true.
        EventManager.of(PayProductEvent::class.java).observe(this.tabChangeListener, false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EventManager.of(PayProductEvent::class.java).observe(tabChangeListener, true)
        // Posts a PayRequest only while the last received offset is 0.
        if (this.scrollOffset == 0) {
            EventManager.of(PayRequest::class.java).post()
        }
    }

    fun selectFindTab() {
        selectTab(FIND_TAB)
    }

    fun selectFollowTab() {
        selectTab(FOLLOW_TAB)
    }

    fun selectLiveTab() {
        // The live and square tabs run the signed-config prompt before switching.
        handleMainActivityPrompt()
        selectTab(LIVE_TAB)
    }

    fun selectMsgTab() {
        selectTab(MSG_TAB)
    }

    fun selectMyTab() {
        val userCache = UserCacheManager.Companion
        // When the cache asks for phone verification, the verifier starts. Its showLoginDialog
        // callback opens LoginDialog and clears the flag only if the activity is not finishing, so
        // a finishing activity leaves the flag set.
        if (userCache.getInstance().shouldVerifyPhone()) {
            PhoneCodeVerifier(false).verify(object : PhoneVerifyCallback {
                override fun showLoginDialog() {
                    if (!getActivity().isFinishing) {
                        LoginDialog(getActivity()).show()
                        UserCacheManager.getInstance().setShouldVerifyPhone(false)
                    }
                }

                override fun getHostActivity(): Activity {
                    return getActivity()
                }
            })
        }
        // The daily guide is also one-shot. The tab switch below runs whether or not either prompt
        // fires.
        if (userCache.getInstance().shouldShowDailyGuide()) {
            (activity as QycMainActivity).fetchDailyGuideLayer()
            userCache.getInstance().setShouldShowDailyGuide(false)
        }
        selectTab(MY_TAB)
    }

    fun selectSquareTab() {
        handleMainActivityPrompt()
        selectTab(SQUARE_TAB)
    }
}

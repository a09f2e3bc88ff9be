/*
 * Message center screen: a ViewPager of conversation and call-record pages with a tab strip, a
 * "more" menu for marking all read or clearing history, a banner that nags about disabled
 * notifications, and a floating activity entrance tied to a time window. Refreshes are not called
 * on the pages directly but broadcast as RefreshMessageListEvent over RxBus from page switches,
 * tab double clicks and refresh(). The presenter reports activity info through getActInfoSucceed,
 * and a single CountDownTimer field first waits for the start time and then for the end time.
 * initView must run before initData so that mActivity exists when the adapter is built.
 */
package com.meldatra.flower.ui.message

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.OnClick
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.meldatra.flower.R
import com.meldatra.flower.http.model.ActModel
import com.meldatra.flower.http.model.PopMenuMoreItem
import com.meldatra.flower.mvp.MvpFragment
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.RefreshMessageListEvent
import com.meldatra.flower.ui.MainActivity
import com.meldatra.flower.util.CommonUtils
import com.meldatra.flower.util.ImageLoader
import com.meldatra.flower.util.LogUtils
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.util.SpUtils
import com.meldatra.flower.utils.TimeUtils
import com.meldatra.flower.util.UrlOpener
import com.meldatra.flower.widget.MoveableHolder
import com.meldatra.flower.widget.PopMenuMore
import com.meldatra.flower.widget.dialog.ConfirmDialog
import java.util.Date
import kotlinx.android.synthetic.main.fragment_message_center.*
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

class MessageCenterFragment : MvpFragment<MessageCenterView, MessageCenterPresenter>(),
    MessageCenterView {
    /**
     * Set by newInstance, or by initView when the fragment was recreated without it; initData, the
     * banner and the menu all read it.
     */
    private lateinit var mActivity: MainActivity
    private var mMenu: PopMenuMore? = null

    /**
     * Only one countdown lives at a time: either the wait until the activity starts or the wait
     * until it ends; each show method cancels the previous one before starting its own.
     */
    private var mCountTimer: CountDownTimer? = null

    private lateinit var mAdapter: MessageCenterVpAdapter

    /**
     * Menu item ids matched in moreClick's when; they must stay distinct or one branch would
     * shadow the other.
     */
    private val allMessageReadId = 0
    private val clearMessageId = 1

    override fun getPresenter(): MessageCenterPresenter {
        return MessageCenterPresenter()
    }

    companion object {
        /**
         * This factory sets mActivity; a fragment recreated by the system takes it from its host
         * in initView.
         */
        fun newInstance(activity: MainActivity) =
            MessageCenterFragment().apply {
                mActivity = activity
            }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_message_center, null).apply {
        // Binds the @OnClick methods below to this view and hands the binding to setUnbinder.
        setUnbinder(
            ButterKnife.bind(
                this@MessageCenterFragment,
                this
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelled so a pending onFinish cannot touch mh_act_holder after the fragment is gone.
        mCountTimer?.cancel();
        mCountTimer = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initView fills mActivity, which initData passes to
        // MessageCenterVpAdapter.
        initView()
        initData()
    }

    private fun initData() {
        vp_holder.offscreenPageLimit = 1

        mAdapter = MessageCenterVpAdapter(childFragmentManager, mActivity)
        vp_holder.adapter = mAdapter
        // Builds the tabs from the adapter's pages, so the adapter must be set first.
        xtab_tabs.setupWithViewPager(vp_holder)

        reportEvent("消息", "消息列表")

        // Every page switch reports the tab and posts a refresh; a position other than 0 or 1
        // reports nothing but still refreshes.
        vp_holder.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    //消息列表
                    reportEvent("消息", "消息列表")
                } else if (position == 1) {
                    //通话记录
                    reportEvent("消息", "通话")
                }
                RxBus.getInstance().post(RefreshMessageListEvent())
            }
        })

        // Double-tapping a tab posts the same RefreshMessageListEvent as a page switch.
        xtab_tabs.setOnTabDoubleClickListener(TabDoubleClickListener)

        NimUtils.setImOnLineStatus()
    }

    /**
     * 通知设置未开启提醒
     */
    private fun checkNoticePermission() {
        val manager = NotificationManagerCompat.from(mActivity)
        if (!manager.areNotificationsEnabled()) {
            // The stored string is written only when the close icon is tapped, so a dismissal
            // silences the banner until the formatted date changes, while tapping "open" stores
            // nothing and the banner returns on the next check if notifications are still off.
            if (TextUtils.equals(
                    TimeUtils.format(
                        "yyyy年MM月dd日",
                        Date()
                    ),
                    SpUtils.getInstance().getString("check_notice_permisssion", "")
                )
            ) {
                return
            }

            rl_notice.visibility = View.VISIBLE
            iv_notice_close.setOnClickListener {
                rl_notice.visibility = View.GONE
                SpUtils.getInstance()
                    .putString("check_notice_permisssion", TimeUtils.format("yyyy年MM月dd日", Date()))
            }
            tv_open_notice.setOnClickListener {
                rl_notice.visibility = View.GONE
                goToNoticeSetting()
            }
        }
    }

    /**
     * 跳转到通知设置
     */
    private fun goToNoticeSetting() {
        val sdkInt = Build.VERSION.SDK_INT
        // API 26+ uses the documented EXTRA_APP_PACKAGE, API 21–25 sends the same action with
        // "app_package" and "app_uid" extras, and older versions fall back to the app details
        // screen via a package: URI.
        if (sdkInt >= 26) { // android 8.0引导
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(
                Settings.EXTRA_APP_PACKAGE,
                mActivity.packageName
            )
            mActivity.startActivity(intent)
        } else if (sdkInt >= 21) { // android 5.0-7.0
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", mActivity.packageName)
            intent.putExtra("app_uid", mActivity.applicationInfo.uid)
            mActivity.startActivity(intent)
        } else { // 其他
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data =
                Uri.parse("package:" + mActivity.packageName)
            mActivity.startActivity(intent)
        }
    }

    private fun initView() {
        if (!::mActivity.isInitialized) {
            mActivity = requireActivity() as MainActivity
        }
        val layoutParams: ViewGroup.LayoutParams = v_bg.getLayoutParams()
        // Background height = status bar height + 180dp converted to pixels for this screen.
        layoutParams.height =
            ScreenUtils.getStatusBarHeight() + AutoSizeUtils.dp2px(getActivity(), 180f)
        v_bg.setLayoutParams(layoutParams)

        // Created once per view; moreClick replaces its items and listener on every tap.
        mMenu = PopMenuMore(mActivity, 18f)
        mMenu!!.setBackgroundDrawable(
            ResourcesCompat.getDrawable(getResources(), R.mipmap.report_item_bg, null),
            8
        )
        mMenu!!.setColor(ResourceUtils.getColor(R.color.transparent))

        checkNoticePermission();
    }

    /**
     * Public entry point: refreshes the lists through RxBus and re-evaluates the notification
     * banner.
     */
    fun refresh() {
        RxBus.getInstance().post(RefreshMessageListEvent())

        checkNoticePermission()
    }

    @OnClick(R.id.iv_more)
    fun moreClick() {
        val moreItems: ArrayList<PopMenuMoreItem> = ArrayList()

        moreItems.add(
            PopMenuMoreItem(
                allMessageReadId,
                "全部已读"
            )
        )
        moreItems.add(
            PopMenuMoreItem(
                clearMessageId,
                "清空聊天记录"
            )
        )

        mMenu?.setItems(moreItems)
        mMenu?.setOnItemSelectedListener(object : PopMenuMore.OnItemSelectedListener {
            override fun onItemSelected(
                menu: View?,
                item: PopMenuMoreItem,
                position: Int
            ) {
                when (item.id) {
                    allMessageReadId -> {
                        // Clears unread counts through the NIM MsgService.
                        NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
                    }
                    clearMessageId -> {
                        //delete all messages

                        val confirmDialog = ConfirmDialog.create(
                            mActivity, "",
                            "是否确认删除聊天记录", "删除", "取消",
                            ClearAllConfirmListener, null
                        )
                        confirmDialog.show()
                    }
                }
            }
        })

        // The negative x offset of 90dp moves the menu leftward from iv_more.
        mMenu?.show(
            iv_more,
            -AutoSizeUtils.dp2px(mActivity, 90f), 0
        )
    }

    ////////////////////////////////////// View 点击回调
    @OnClick(R.id.iv_notice_news)
    fun toFriendActivity() {
        reportEvent("消息", "联系人")
        RouterUtils.startFriendActivity(context, 0)
    }

    /////////////////////////////////////////////////// Presenter 回调
    override fun getMvpView(): MessageCenterView {
        return this
    }

    override fun getActInfoSucceed(data: ActModel) {
        // Three cases: inside [startTime, endTime] shows the entrance now, before startTime waits
        // for it, after endTime does nothing. Example: startTime = now + 5000 gives a 5000 ms
        // timer whose onFinish calls showActEntrance.
        val now = System.currentTimeMillis()
        if (now >= data.startTime && now <= data.endTime) {
            showActEntrance(data)
        } else if (now < data.startTime) {
            showEntranceInTimer(data)
        }
    }

    private fun showActEntrance(model: ActModel) {
        // The hidden flag wins: the entrance is hidden and no end timer is started.
        if (CommonUtils.isActHidden()) {
            mh_act_holder.visibility = View.GONE
            return
        }

        val now = System.currentTimeMillis()
        ImageLoader.loadImage(activity, iv_act_icon, model.getActIcon())

        mh_act_holder.visibility = View.VISIBLE
        mh_act_holder.setOnMoveHolderClickListener(object : MoveableHolder.OnMoveHolderClickListener {
            override fun onClick() {
                // Only this cmd adds a report; every cmd is still opened through UrlOpener.
                if (model.cmd == "vchat://open/treasure/entrance") {
                    reportEvent("消息", "福气夺宝")
                }
                UrlOpener.open(model.cmd, activity)
            }
        })

        LogUtils.d("getActInfoSucceed", "endTimeLeft==>" + (model.endTime - now))
        // Also cancels the start timer when this was reached from its onFinish, leaving only the
        // end countdown.
        mCountTimer?.cancel();
        mCountTimer = null;
        // Runs for endTime - now ms; onTick is empty, so the 1000 ms interval has no effect and
        // only onFinish hiding the entrance matters.
        mCountTimer = object : CountDownTimer(model.endTime - now, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                mh_act_holder.visibility = View.GONE
            }
        }
        mCountTimer?.start();
    }

    private fun showEntranceInTimer(model: ActModel) {
        mCountTimer?.cancel();
        mCountTimer = null;
        val now = System.currentTimeMillis()
        LogUtils.d("getActInfoSucceed", "startTimeLeft==>" + (model.startTime - now))
        mCountTimer = object : CountDownTimer(model.startTime - now, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Hands over to showActEntrance, which swaps this timer for the end-time
                // countdown.
                showActEntrance(model)
            }
        }
        mCountTimer?.start();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a stack of swipeable profile cards that are fetched page by page from the match list
 * endpoint. A left swipe dismisses a card and reports it as read. A right swipe, or a tap on the
 * call button, runs a video call check that can start a call or open a recharge dialog. The same
 * greetList instance backs both the adapter and the card touch callback, so cards added or put
 * back through the adapter are the ones the swipe gesture acts on. Loading starts in onCreate with
 * page 1, and after each non-empty page a one-time left/right swipe hint may play on the top card.
 */
package com.beltetix.quyouchat.meet.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lin.cardlib.CardLayoutManager
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher
import com.beltetix.quyouchat.avchat.agora.core.CallType2
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory
import com.beltetix.quyouchat.base.ui.view.smartrefresh.AppRecyclerView
import com.beltetix.quyouchat.bean.GreetBean
import com.beltetix.quyouchat.bean.event.PaySuccessEvent
import com.beltetix.quyouchat.bean.http.GreetGirlListResponse
import com.beltetix.quyouchat.bean.http.ImCheckResponse
import com.beltetix.quyouchat.common.utils.SharedPrefs
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.image.ScreenSize
import com.beltetix.quyouchat.image.track.UserViewTracker
import com.beltetix.quyouchat.live.room.RoomManager
import com.beltetix.quyouchat.meet.adapter.FateMeetAdapter
import com.beltetix.quyouchat.meet.adapter.FateMeetCardSetting
import com.beltetix.quyouchat.meet.adapter.FateMeetViewHolder
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog
import com.beltetix.quyouchat.util.DensityUtil
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback
import com.netease.nim.uikit.business.session.helper.RechargeHelper
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.shuyu.gsyvideoplayer.q.d_2

class FateMeetActivity : BaseActivity() {

    /**
     * Returning true opts this screen into event bus registration, which onPaySuccess depends on
     * to receive payment events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
    /**
     * One setting object is handed to both the touch helper callback and the layout manager, and
     * it carries the swipe listener set in onCreate.
     */
    private val swipeCallback = FateMeetCardSetting()
    private lateinit var reItemTouchHelper: com.lin.cardlib.utils.ReItemTouchHelper
    /**
     * Created on first access; startVideoCall shows it for result -5, while onPaySuccess and
     * onDestroy dismiss it.
     */
    private val dialog by lazy { RechargeDialog(this, null, false) }
    /**
     * The same list is given to the adapter and to the card touch callback, so both work on one
     * stack of cards.
     */
    private val greetList = mutableListOf<GreetBean>()
    private var adapter = FateMeetAdapter(greetList)
    /**
     * Page number for the list request; it is raised before a prefetch and rolled back on failure,
     * so the same page is requested again on the next prefetch.
     */
    private var page = 1
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fate_meet)
        d_2.f(4)
        findViewById<View>(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener {
            finish()
        })
        findViewById<TextView>(R.id.top_title).textSize = 18F
        findViewById<TextView>(R.id.top_title).text = ""

        // A tap triggers a programmatic swipe in direction 8, so it goes through the same
        // onSwipedOut path as a right swipe.
        findViewById<LottieAnimationView>(R.id.fate_meet_call).setOnClickListener(DotOnclickListener.getDotOnclickListener {
            //模拟右滑
            reItemTouchHelper.swipeManually(8)
        })

        swipeCallback.setSwipeListener(object : com.lin.cardlib.OnSwipeCardListener<GreetBean>() {


            override fun onSwipedOut(viewHolder: RecyclerView.ViewHolder, bean: GreetBean?, direction: Int) {
                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().L()
                //4:左滑 8:右滑
                if (direction == 4) {
                    // After a left swipe the next card sits at position 0, so it is tracked as
                    // viewed and treated as the new top card.
                    onCardShown(0)
                    // Prefetch when five or fewer cards remain: with page 1 and 4 cards left, page
                    // becomes 2 and that page is requested, and loadFadeMeetList sets it back to 1
                    // if the request fails.
                    if (adapter.itemCount <= 5) {
                        page += 1
                        loadFadeMeetList()
                    }
                    // Only cards with a non-empty uid are reported as read.
                    if (!bean?.uid.isNullOrEmpty()) {
                        recordFadeMeetRead(bean?.uid.toString())
                    }
                } else if (direction == 8) {
                    // The right-swiped card is passed along so startVideoCall can put it back if
                    // the call check does not succeed.
                    bean?.let {
                        startVideoCall(bean.uid.toString(), bean)
                    }
                }
            }

            override fun onSwiping(holder: RecyclerView.ViewHolder?, dX: Float, dY: Float, direction: Int) {
                if (direction == 4) {
                    // A left drag fades in the close tip in proportion to distance: on a 1080 px
                    // wide screen, a drag to -270 px gives -270 / 540 = -0.5, so the alpha is 0.5.
                    val fateHolder = holder as FateMeetViewHolder?
                    val dis = ViewCompat.getTranslationX(holder?.itemView) / (ScreenSize.width / 2)
                    fateHolder?.closeTipView?.alpha = Math.abs(dis)
                }
            }

            override fun onSwipedClear() {
                // With no cards left there is nothing to call, so the call button is hidden.
                findViewById<LottieAnimationView>(R.id.fate_meet_call).visibility = View.GONE
            }
        })
        // Built after the swipe listener is set, so the callback and the layout manager share an
        // already configured setting object.
        reItemTouchHelper = com.lin.cardlib.utils.ReItemTouchHelper(com.lin.cardlib.CardTouchHelperCallback(findViewById<AppRecyclerView>(R.id.fate_meet_cards), greetList, swipeCallback))
        val layoutManager = CardLayoutManager(reItemTouchHelper, swipeCallback)
        findViewById<AppRecyclerView>(R.id.fate_meet_cards).layoutManager = layoutManager
        findViewById<AppRecyclerView>(R.id.fate_meet_cards).adapter = adapter


        loadFadeMeetList()
    }

    /**
     * Runs the call check for toUid and reacts to its result. A result of 1 leaves any live room
     * and launches a video call with the returned data, -5 opens the recharge dialog with the
     * card's avatar, and any other code shows the server message.
     */
    private fun startVideoCall(toUid: String, bean: GreetBean?) {
        //去通话 1
        val helper = RechargeHelper()
        // A null response means the request failed, so only a toast is shown and the card is not
        // put back.
        helper.setRechargeResultListener { response ->
            if (response == null) {
                CommonUtils.showToast(getString(R.string.fail_to_net))
                return@setRechargeResultListener
            }
            // Any non-success result puts the swiped card back on top of the stack and shows the
            // call button again, so the user can try once more.
            if (response.result != 1) {
                if (bean != null) {
                    val list = adapter.data
                    list.add(0, bean)
                    adapter.setNewData(list)
                    findViewById<LottieAnimationView>(R.id.fate_meet_call).visibility = View.VISIBLE
                }
            }
            when (response.result) {
                1 -> {
                    if (RoomManager.getInstance().isInRoom()) {
                        RoomManager.getInstance().exitRoom(this@FateMeetActivity)
                    }
                    val imCheckResponse = response as ImCheckResponse
                    // Without call data from the check, the call is not launched.
                    if (imCheckResponse.data == null) {
                        return@setRechargeResultListener
                    }
                    AvChatLauncher.startCall(
                        toUid,
                        CallType2.VIDEO.getValue(),
                        1,
                        imCheckResponse.data,
                        null
                    )
                }
                -5 -> {
                    dialog.setAvatarUrl(bean?.appface)
                    dialog.show()
                }
                else -> {
                    CommonUtils.showToast(response.msg)
                }
            }
            return@setRechargeResultListener
        }
        // A loading dialog with an empty message is handed to the check.
        val v = DialogFactory.create(this, "", false)
        helper.aVChatCheck(this, v, toUid, CallType2.VIDEO, "fadeMeet")
    }

    /**
     * Reports that otherUid's card was dismissed; the response carries no handling beyond the
     * default callback.
     */
    private fun recordFadeMeetRead(otherUid: String) {
        val params = CommonUtils.getPublicParams()
        params["touid"] = otherUid
        val url = ApiUrls.buildUrl("/v1-1/match/recordFadeMeetRead")
        HttpClient.request(url, params, object : HttpCallback<HttpBaseResponse>(HttpBaseResponse::class.java) {
        })
    }

    /**
     * Requests the current page and appends any returned cards, tracking the first card when this
     * is page 1. A non-1 result or a failure rolls page back by one, but never below 1.
     */
    private fun loadFadeMeetList() {
        val params = CommonUtils.getPublicParams()
        params["page"] = page.toString()
        val url = ApiUrls.buildUrl("/v1-1/match/fadeMeetList")
        HttpClient.request(url, params, object : HttpCallback<GreetGirlListResponse>(GreetGirlListResponse::class.java) {
            override fun onSuccess(response: HttpBaseResponse) {
                super.onSuccess(response)
                if (response.result == 1) {
                    var list = (response as GreetGirlListResponse).data
                    if (list.isNullOrEmpty()) {
                        // An empty first page means there are no cards at all, so the call button
                        // is hidden; an empty later page leaves page unchanged.
                        if (page == 1) {
                            findViewById<LottieAnimationView>(R.id.fate_meet_call).visibility = View.GONE
                        }
                    } else {
                        findViewById<LottieAnimationView>(R.id.fate_meet_call).visibility = View.VISIBLE
                        adapter.addData(list)
                        if (page == 1) {
                            onCardShown(0)
                        }
                        // Runs after every non-empty page, but the stored flag limits the hint to
                        // plays until it has finished once.
                        showSlideTipsIfNeeded()
                    }
                } else if (page > 1) {
                    page -= 1
                }
            }

            override fun onFailure(error: Throwable) {
                if (page > 1) {
                    page -= 1
                }
            }
        })
    }

    /**
     * Records the user at pos as viewed. When that card's verfy_video is non-empty, it passes a
     * block and 200 to a_2.e; the block looks up the holder at pos and allows for it being absent.
     */
    private fun onCardShown(pos: Int) {
        val bean = adapter.getItem(pos)
        UserViewTracker.onUserViewed(bean?.uid)
        if (TextUtils.isEmpty(bean?.verfy_video)) {

        } else {
            h.v.a.b.a_2.e({
                val holder = findViewById<AppRecyclerView>(R.id.fate_meet_cards).findViewHolderForLayoutPosition(pos) as FateMeetViewHolder?
                holder?.videoView?.T()
            }, 200)
        }
    }


    override fun onPause() {
        super.onPause()
        // Video playback follows the activity lifecycle: it is paused here, resumed in onResume
        // and released in onDestroy.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos()
        // Dismissed so that a recharge dialog still showing does not outlive the activity.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Plays a two-part hint on the given card. First a 1500 ms nudge 45 dp left and 20 dp up and
     * back, while the close tip fades in and out and the left tip slides in from 184 dp over 750
     * ms. Then the same nudge to the right plays with the right tip.
     */
    private fun playSlideTipsAnimation(holder: FateMeetViewHolder) {
        holder?.touchView?.apply {
            // Touches are intercepted while the animation moves the card, and released only when
            // the right part ends.
            setIntercept(true)
        }
        holder?.leftTipsView?.visibility = View.VISIBLE
        val translationLeftAnimation = ObjectAnimator.ofFloat(holder?.itemView, "translationX", 0f, -DensityUtil.dp2px(45F).toFloat(), 0F)
        val translationYAnimation = ObjectAnimator.ofFloat(holder?.itemView, "translationY", 0f, -DensityUtil.dp2px(20F).toFloat(), 0F)
        val closeTipViewAnimation = ObjectAnimator.ofFloat(holder?.closeTipView, "alpha", 0f, 1f, 0F)
        val leftTipsAnimation = ObjectAnimator.ofFloat(holder?.leftTipsView, "translationX", DensityUtil.dp2px(184F).toFloat(), 0F)
        translationLeftAnimation.duration = 1500
        translationYAnimation.duration = 1500
        closeTipViewAnimation.duration = 1500
        leftTipsAnimation.duration = 750

        val leftAnimation = AnimatorSet()
        leftAnimation.playTogether(
            translationLeftAnimation,
            translationYAnimation,
            closeTipViewAnimation,
            leftTipsAnimation
        )


        val translationRightAnimation = ObjectAnimator.ofFloat(holder?.itemView, "translationX", 0f, DensityUtil.dp2px(45F).toFloat(), 0F)
        val translationYAnimation2 = ObjectAnimator.ofFloat(holder?.itemView, "translationY", 0f, -DensityUtil.dp2px(20F).toFloat(), 0F)
        val rightTipsAnimation = ObjectAnimator.ofFloat(holder?.rightTipsView, "translationX", -DensityUtil.dp2px(184F).toFloat(), 0F)
        translationRightAnimation.duration = 1500
        translationYAnimation2.duration = 1500
        rightTipsAnimation.duration = 750

        var rightAnimation = AnimatorSet()
        rightAnimation.playTogether(
            translationRightAnimation,
            translationYAnimation2,
            rightTipsAnimation
        )

        // Chaining through this listener makes the right part start only after the left part has
        // ended.
        leftAnimation.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                holder?.leftTipsView?.visibility = View.GONE
                holder?.rightTipsView?.visibility = View.VISIBLE
                rightAnimation.start()
            }
        })
        rightAnimation.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                holder?.rightTipsView?.visibility = View.GONE
                holder?.touchView?.apply {
                    setIntercept(false)
                }
                //左右提示
                SharedPrefs.getInstance(this@FateMeetActivity, "version_sp").put("fate_meet_slide_tips", false)
            }
        })

        leftAnimation.start()
    }

    private fun showSlideTipsIfNeeded() {
        //左右提示
        val showTips = SharedPrefs.getInstance(this@FateMeetActivity, "version_sp").get("fate_meet_slide_tips", true) as Boolean
        if (showTips) {
            h.v.a.b.a_2.e({
                // The top card's holder may not be laid out yet; if none is found, the hint is
                // skipped for this load.
                val viewHolder = findViewById<AppRecyclerView>(R.id.fate_meet_cards)?.findViewHolderForLayoutPosition(0) as FateMeetViewHolder?
                viewHolder?.let {
                    playSlideTipsAnimation(viewHolder)
                }
            }, 500)
        }
    }

    /**
     * Closes the recharge dialog once a payment succeeds; it runs on the main thread because it
     * touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onPaySuccess(paySuccessEvent: PaySuccessEvent) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

/*
 * Runs a one-to-one text chat with a single target user through the NIM SDK. initView reads the
 * target from the intent and wires up the list, input box and picker panel. initData queries the
 * recent contact to load history through the presenter and requests relation and VIP data, whose
 * callbacks fill imMessageList and the shared relation fields. sendClick filters the text, then
 * either stores a failed local message or sends, using remainingAccostNum and relationInfo to
 * attach tips. RxBus subscriptions add incoming messages, refresh changed items and play gift
 * animations for this session only.
 */
package com.meldatra.flower.ui.message.sayhi

import android.annotation.SuppressLint
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.meldatra.flower.R
import com.meldatra.flower.http.model.ImMessageModel
import com.meldatra.flower.http.model.RelationInfo
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.event.GetGiftEvent
import com.meldatra.flower.rxbus.event.IMMessageStateChangeEvent
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent
import com.meldatra.flower.rxbus.event.WhetherConnectedChangeEvent
import com.meldatra.flower.widget.WrapContentLinearLayoutManager
import com.meldatra.flower.widget.im.ChatImageItemView

import com.meldatra.flower.filter.SensitiveWordFilter
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.module.chat.ChatDataItemViewHolder
import com.meldatra.flower.module.chat.ChatDataListAdapter
import com.meldatra.flower.ui.message.expression.EmojiPicker
import com.meldatra.flower.util.AuthChecker
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.CommonUtils
import com.meldatra.flower.util.KeyboardUtils2
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.util.GiftManager
import com.meldatra.flower.util.ChatInvitingStore
import com.meldatra.flower.util.im.EmojiHelper
import com.meldatra.flower.util.im.EmojiManager
import com.meldatra.flower.util.im.EmojiSpan
import com.meldatra.flower.util.im.IMMessageSender
import com.meldatra.flower.util.im.MessageType
import com.meldatra.flower.util.im.SimpleTextWatcher
import com.meldatra.flower.view.dialog.GiftSendDialog

import io.reactivex.functions.Consumer

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_sayhi_chat.*

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Serves as its own presenter view and as the pull-to-refresh listener, whose onRefresh loads
 * older history.
 */
class SayhiChatActivity : MvpActivity<SayhiChatView, SayhiChatPresenter>(), SayhiChatView, OnRefreshListener {
    override fun getMvpView(): SayhiChatView {
        return this;
    }

    override fun getPresenter(): SayhiChatPresenter {
        return SayhiChatPresenter();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sayhi_chat
    }

    /**
     * Assigned in initView and read by initData, sendClick, onResume and the event handlers, so
     * initView has to run before any of them.
     */
    private lateinit var targetUserId: String

    private var targetUserName: String? = null

    private var targetAvatar: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        targetUserId = intent.getStringExtra("user_id")

        targetUserName = intent.getStringExtra("nickname")
        targetAvatar = intent.getStringExtra("avatar")
        // Read from the "source" extra with a default of false; it is passed on only when sending
        // while the users are not yet connected.
        isFromNearby = intent.getBooleanExtra("source", false)

        tv_name.text = targetUserName
        uiv_avatar.setUserIcon(targetAvatar)

        // finish does not return from this method, so the setup below still runs for a chat with
        // oneself.
        if (TextUtils.equals(targetUserId, AccountManager.getUserId())) {
            finish()
        }
        srl_refresh.setOnRefreshListener(this);
        // Only pull-down is enabled, and it loads older messages through onRefresh.
        srl_refresh.setEnableLoadMore(false);
        linearLayoutManager = WrapContentLinearLayoutManager(this)
        linearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = linearLayoutManager
        rv_list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(p0: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                // p4 is the new bottom and p8 the old one, so this fires when the list shrinks,
                // for example when the keyboard resizes the window from a bottom of 1800 to 1100;
                // after 100 ms the list jumps to its last item.
                if (p4 < p8) {
                    rv_list.postDelayed(object : Runnable {
                        override fun run() {
                            if (chatDataListAdapter != null) {
                                rv_list.scrollToPosition(chatDataListAdapter!!.itemCount - 1)
                            }
                        }
                    }, 100L)
                }
            }
        })
        // Any touch on the list collapses all input: the emoji icon is deselected, focus and
        // keyboard go, the panel hides and the window returns to resize mode. Returning false lets
        // the list still scroll.
        rv_list.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                iv_emoji.isSelected = false
                et_say_hi.clearFocus()
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                bottom_animoji_layout.visibility = View.GONE
                KeyboardUtils2.hideSoftInput(this@SayhiChatActivity, et_say_hi)
                return false
            }
        })
        // imMessageList is the list handed to the adapter; later methods change it and then call
        // the matching adapter notify method.
        chatDataListAdapter = ChatDataListAdapter(this, imMessageList)
        // vipType is still -1 here unless the VIP request has already succeeded; getVipTypeSucceed
        // pushes the real value later.
        chatDataListAdapter?.setVipType(vipType)
        rv_list.adapter = chatDataListAdapter

        addInputListener()
        initExpressionLayout()
        initEvents()
    }

    override fun initData() {
        // When no recent contact is returned, no history is loaded and isGettingData stays false.
        val recentContact = NIMClient.getService(MsgService::class.java).queryRecentContact(targetUserId, sessionType)
        if (recentContact != null) {
            // While this is true, addMaxSendMessageNumTips keeps waiting, so the tip lands after
            // the loaded history and not before it.
            isGettingData = true
            mPresenter.loadImData(recentContact)
        }
        // For system users neither request is made, so relationInfo keeps its default and
        // remainingAccostNum stays 0.
        if (!CommonUtils.isSystemUser(targetUserId)) {
            mPresenter.requestRelation(targetUserId)
            mPresenter.requestVipType(targetUserId)
        }
    }

    override fun showCoverLoading() {
        coverLoadingDialog.show()
    }

    override fun hideCoverLoading() {
        coverLoadingDialog.dismiss()
    }

    override fun getVipTypeSucceed(v: Int) {
        vipType = v
        chatDataListAdapter?.setVipType(v)
    }

    private fun addInputListener() {
        et_say_hi.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // With the emoji panel open, pan mode lets the keyboard cover the panel instead of
                // resizing the layout; otherwise the layout resizes.
                if (hasFocus) {
                    if (bottom_animoji_layout.visibility == View.GONE) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    } else {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                }
            }
        }
        et_say_hi.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                super.onTextChanged(p0, p1, p2, p3)
                // Typing deselects the emoji icon, so its state follows the input.
                iv_emoji.isSelected = false
            }
        }
        )
    }

    private fun initExpressionLayout() {
        // Emoji picks are inserted into the text by checkMeetCall, and the !! throws if the picker
        // ever passes null; animated stickers go to a listener that ignores them.
        bottom_animoji_layout.setPickers(EmojiPicker.ExpressionSelectListener { expression ->
            checkMeetCall(expression!!)
        }, AnimojiItemClickListener)
    }

    private fun showIconView() {
        // Cancels a pending hideIcon so the keyboard does not reappear just after the panel opens.
        bottom_animoji_layout.removeCallbacks(hideIcon)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //先关闭手机键盘
        KeyboardUtils2.hideSoftInput(this, bottom_animoji_layout)
        bottom_animoji_layout.visibility = View.VISIBLE
        // 保证弹出键盘和表情栏高度一致
        var height = KeyboardUtils2.getKeyboardHeight()
        // A height of 0 means no keyboard height is known yet, so 250 dp is used instead.
        if (height == 0) {
            height = AutoSizeUtils.dp2px(this, 250f)
        }
        bottom_animoji_layout.layoutParams.height = height
    }

    @OnClick(R.id.iv_emoji)
    fun emojiClick() {
        // With the keyboard up, the panel replaces it; otherwise the button toggles between the
        // panel and the keyboard.
        if (KeyboardUtils2.isSoftInputShown(this)) {
            et_say_hi.requestFocus()
            showIconView()
        } else {
            if (bottom_animoji_layout.visibility == View.GONE) {
                showIconView()
            } else {
                hideIconView()
            }
        }
    }

    /**
     * Does not hide the panel itself; it only schedules the keyboard to show 100 ms later,
     * replacing any earlier pending request.
     */
    fun hideIconView() {
        bottom_animoji_layout.removeCallbacks(hideIcon)
        bottom_animoji_layout.postDelayed(hideIcon, 100L)
    }

    private val hideIcon: Runnable = object : Runnable {
        override fun run() {
            KeyboardUtils2.showSoftInput(this@SayhiChatActivity)
        }
    }

    @OnClick(R.id.iv_gift)
    fun imGiftClick() {
        GiftSendDialog.create(getActivity(), 1, targetUserId).show()
    }

    /**
     * Inserts an emoji token at the cursor, or replaces the selection, then rebuilds the whole
     * text with image spans. For example, with text "hi", the cursor at 2 and a 4-character token,
     * the text becomes 6 characters and the cursor moves to 6.
     */
    private fun checkMeetCall(s: String) {
        val content = et_say_hi.text.toString()
        var start = StringBuilder(content)
        val beforeInputContent = et_say_hi.text.toString()
        val startIndex = et_say_hi.selectionStart
        val endIndex = et_say_hi.selectionEnd
        // The combined length is capped at 300; above that the token is dropped, but the text is
        // still re-rendered and the cursor still moves.
        if (beforeInputContent.length + s.length <= 300) {
            if (startIndex < endIndex) {
                start = start.replace(startIndex, endIndex, s)
            } else {
                start = start.insert(startIndex, s)
            }
        }
        var sp = SpannableString(start)
        // Matches '[' followed by any run of CJK ideographs in U+4E00 to U+9FA5 and then ']'.
        // Because setText replaces everything, every token in the text gets its span again, not
        // just the new one.
        val matcher: Matcher = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]").matcher(sp) ////正则表达式，描述表达式规则
        while (matcher.find()) {
            val group = matcher.group()
            // The brackets are stripped to look up the emoji id; when no drawable is found, the
            // token stays as plain text.
            val drawable = EmojiManager.getInstance().getDrawable(EmojiHelper.getEmojiId(group.substring(1, group.length - 1)))
            if (drawable != null) {
                val span = EmojiSpan(drawable)
                sp.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        et_say_hi.setText(sp)
        // The cursor moves past the inserted token.
        if (sp.length > 33){
            et_say_hi.setSelection(Math.min(startIndex + s.length, sp.length))
        }else{
            et_say_hi.setSelection(startIndex + s.length)
        }
    }

    @OnClick(R.id.rl_sayhi_content)
    fun onContentClick() {

    }

    @OnClick(R.id.rl_sayhi_back)
    fun onFinish() {
        onBackPressed()
    }

    //发送按钮被点击
    @OnClick(R.id.tv_send)
    fun sendClick() {

        // Runs three checks in order: sensitive words block the send and are highlighted, match
        // words are stored as a failed local message, and anything else is sent.
        val content = et_say_hi.text.toString()
        val trimContent = content.trim { it <= ' ' }
        if (SensitiveWordFilter.containsSensitiveWord(trimContent)) {
            // The notice is shown only when it is hidden, so repeated taps within 3 seconds do not
            // start extra timers.
            if (tv_word_filter_notice.visibility == View.GONE) {
                tv_word_filter_notice.visibility = View.VISIBLE
                tv_word_filter_notice.text = java.lang.String.format(ResourceUtils.getString(R.string.input_is_violations), "消息")
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The view is checked for null because the timer can fire after the screen
                        // has gone.
                        if (tv_word_filter_notice != null) {
                            tv_word_filter_notice.visibility = View.GONE                        }
                    }
                }, 3000)
            }

            // Each index of '*' in the filtered text is coloured at the same index in the original
            // text. For example, a filtered "ab**c" colours positions 2 and 3, and the input is
            // left unsent with the cursor at its end.
            val replace = SensitiveWordFilter.replaceSensitiveWord(trimContent)
            val list = ArrayList<Int>()
            val key = "*"
            var index = replace.indexOf(key)
            while (index != -1) {
                list.add(index)
                index = replace.indexOf(key, index + 1)
            }
            val spannableString = SpannableString(trimContent)
            list.forEach {
                spannableString.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.cff5357)), it, it + key.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            et_say_hi.setText(spannableString)
            et_say_hi.setSelection(spannableString.length)
            return
        }

        // 判断是否匹配敏感词
        if (SensitiveWordFilter.isMatchWord(trimContent)) {
            val imMessageModel = ImMessageModel(MessageType.TXT.ordinal, trimContent)
            val imMessageStr = Gson().toJson(imMessageModel)
            val message = MessageBuilder.createTextMessage(targetUserId, sessionType, imMessageStr)
            message.status = MsgStatusEnum.fail
            // Adds the flag to the existing local extension map, or creates one when there is
            // none.
            if (message.localExtension != null) {
                val localExtension = message.localExtension
                localExtension.put("im_match_word_tips", true)
            } else {
                val map = HashMap<String, Any>()
                map.put("im_match_word_tips", true)
                message.localExtension = map
            }
            NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
            NIMClient.getService(MsgService::class.java).clearUnreadCount(message.sessionId, message.sessionType);
            et_say_hi.setText("")
            return
        }

        val content2 = et_say_hi.text.toString()
        val trimContent2 = content2.trim { it <= ' ' }
        if (!TextUtils.isEmpty(trimContent2)) {
            // On the first message of an unconnected chat, the max-count tip built by
            // createMaxNumTextMessage is saved locally so it is stored along with the
            // conversation.
            if (!relationInfo.isWhetherConnected() && remainingAccostNum == 3) {
                if (maxNumTextMessage != null) {
                    NIMClient.getService(MsgService::class.java).saveMessageToLocal(maxNumTextMessage, false)
                }
            }

            var message: IMMessage
            // 7 marks mutual followers and 0 everyone else; it is passed only on the connected
            // path.
            val reportType = if (concernEachOther) 7 else 0
            // Connected chats send with the pay flag, and unconnected ones with the nearby-source
            // flag.
            if (relationInfo.isWhetherConnected()) {
                message = IMMessageSender.getInstance().sendTextMessage(targetUserId, sessionType, trimContent2, false, isNeedPay, reportType, null)
            } else {
                message = IMMessageSender.getInstance().sendTextMessage(targetUserId, sessionType, trimContent2, false, isFromNearby)
            }

            if (!relationInfo.isWhetherConnected()) {
                // A tip is attached to the sent message's local extension: the base-info tip at 3
                // remaining when the profile is incomplete, and the live-certification tip at 2
                // remaining when the user is not certified.
                if (remainingAccostNum == 3 && !relationInfo.isBaseInfoComplete()) {
                    if (message.localExtension != null) {
                        val localExtension = message.localExtension
                        localExtension.put("im_message_tips", ResourceUtils.getString(R.string.improve_base_info_tips))
                    } else {
                        val map = HashMap<String, Any>()
                        map.put("im_message_tips", ResourceUtils.getString(R.string.improve_base_info_tips))
                        message.localExtension = map
                    }
                } else if (remainingAccostNum == 2 && !AuthChecker.isLiveCertified()) {
                    if (message.localExtension != null) {
                        val localExtension = message.localExtension
                        localExtension.put("im_message_tips", ResourceUtils.getString(R.string.live_certification_tips))
                    } else {
                        val map = HashMap<String, Any>()
                        map.put("im_message_tips", ResourceUtils.getString(R.string.live_certification_tips))
                        message.localExtension = map
                    }
                }
            }

            // The count drops on every send, connected or not. For example, 3 becomes 2, so the
            // next send checks the certification tip; the next relation response overwrites the
            // count.
            et_say_hi.setText("")
            addItem(message)
            //消息耗一条
            remainingAccostNum--
            ChatInvitingStore.getInstance().onMessageSent()
        } else {
            // Text that is empty after trimming only shows a toast.
            ToastUtils.getInstance().showToast("请输入消息内容")
        }
    }

    private fun initEvents() {
        addDisposable(RxBus.getInstance().subscribe(ImNewChatMessageEvent::class.java, object : Consumer<ImNewChatMessageEvent> {
            override fun accept(t: ImNewChatMessageEvent) {
                // Only messages from this session are shown, and each one also re-requests the
                // relation, which refreshes the counters and the connected state.
                if (targetUserId == t.imMessage.sessionId) {
                    addItem(t.imMessage)
                    mPresenter.requestRelation(targetUserId)
                }
            }
        }))
        addDisposable(RxBus.getInstance().subscribe(IMMessageStateChangeEvent::class.java, object : Consumer<IMMessageStateChangeEvent> {
            override fun accept(t: IMMessageStateChangeEvent) {
                if (targetUserId == t.imMessage.sessionId) {
                    // Turns an adapter position into a child index among the views on screen. For
                    // example, first visible 10 and position 13 give child 3; an off-screen or
                    // unknown message gives an index that getChildAt returns null for.
                    val firstPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                    val position = chatDataListAdapter!!.getPositionByUuid(t.imMessage.uuid)
                    // 条目不在屏幕上时没有可更新的视图
                    val childView = rv_list.getChildAt(position - firstPosition) ?: return
                    val itemView = rv_list.getChildViewHolder(childView) as ChatDataItemViewHolder
                    val container = itemView.itemView as LinearLayout
                    // Image items are updated in place, whether they are the only child or the
                    // second of two; any other layout falls back to the adapter refresh.
                    if (container.childCount == 1 && container.getChildAt(0) is ChatImageItemView) {
                        (container.getChildAt(0) as ChatImageItemView).setImMessage(t.imMessage)
                    } else if (container.childCount == 2 && container.getChildAt(1) is ChatImageItemView) {
                        (container.getChildAt(1) as ChatImageItemView).setImMessage(t.imMessage)
                    } else {
                        chatDataListAdapter!!.refreshItem(t.imMessage)
                    }
                }
            }
        }))
        addDisposable(RxBus.getInstance().subscribe(GetGiftEvent::class.java, object : Consumer<GetGiftEvent> {
            override fun accept(t: GetGiftEvent) {
                // Plays the animation only for gifts tied to this chat's user.
                if (targetUserId == t.userId) {
                    GiftManager.getInstance().playGiftAnimation(getActivity(), t.giftId, false)
                }
            }
        }))
    }

    /**
     * Replaces the shared relation state that sendClick and addMaxSendMessageNumTips depend on.
     */
    override fun getRelationSucceed(relationInfo: RelationInfo) {
        this.relationInfo = relationInfo
        concernEachOther = relationInfo.isConcernEachOther()
        if (concernEachOther) {
            // Mutual followers send without paying, and everyone else pays.
            isNeedPay = false
        } else {
            isNeedPay = true
        }

        // The server value replaces the count that sendClick decremented locally.
        remainingAccostNum = relationInfo.remainingAccostNum
        addMaxSendMessageNumTips()

        //如果是已经接通状态  发送已接通事件
        if (relationInfo.isWhetherConnected()) {
            // Tells other screens that this user is connected, on every relation refresh that
            // reports it.
            RxBus.getInstance().post(WhetherConnectedChangeEvent(targetUserId))
        }
    }

    override fun getVipTypeFailed() {}

    override fun getRelationFailed() {
    }

    /**
     * Appends the first page of history, scrolls to the end and clears the unread count.
     */
    override fun getImDataSucceed(list: List<IMMessage>?) {
        if (list != null && list.isNotEmpty()) {
            val startPosition = imMessageList.size
            imMessageList.addAll(list)
            chatDataListAdapter!!.notifyItemRangeInserted(startPosition, list.size)
            rv_list.scrollToPosition(imMessageList.size - 1)
            NIMClient.getService(MsgService::class.java).clearUnreadCount(targetUserId, sessionType)
        }
        // Cleared even when the list is null or empty, which lets the waiting tip logic go on.
        isGettingData = false
    }

    /**
     * Older messages go to the front. The refresh is finished in every case so the spinner always
     * stops.
     */
    override fun getMoreImDataSucceed(list: List<IMMessage>?) {
        if (list != null && list.isNotEmpty()) {
            imMessageList.addAll(0, list)
            chatDataListAdapter!!.notifyItemRangeInserted(0, list.size)
        }
        srl_refresh.finishRefresh()
    }

    /**
     * Skips any message whose uuid is already listed, so events and local sends can safely deliver
     * the same message twice. The scan is linear over the whole list.
     */
    fun addItem(message: IMMessage) {
        var isContain = false
        for (i in 0 until imMessageList.size) {
            if (message.uuid == imMessageList[i].uuid) {
                isContain = true
                break
            }
        }
        if (!isContain) {
            imMessageList.add(message)
            chatDataListAdapter!!.notifyItemInserted(imMessageList.size - 1)
            rv_list.scrollToPosition(imMessageList.size - 1)
        }
        // The unread count is cleared even when the message was a duplicate.
        NIMClient.getService(MsgService::class.java).clearUnreadCount(targetUserId, sessionType)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (imMessageList.size > 0) {
            // The oldest shown message is the anchor for the next older page; null is passed when
            // nothing has loaded.
            mPresenter.loadMoreImData(imMessageList[0], targetUserId, sessionType)
        } else {
            mPresenter.loadMoreImData(null, targetUserId, sessionType)
        }
    }

    //点对点的会话类型
    private val sessionType = SessionTypeEnum.P2P
    private var linearLayoutManager: LinearLayoutManager? = null

    private var chatDataListAdapter: ChatDataListAdapter? = null

    private var imMessageList: ArrayList<IMMessage> = ArrayList()

    /**
     * The local tip message, created when remainingAccostNum is 3 and saved to storage only on the
     * first send.
     */
    private var maxNumTextMessage: IMMessage? = null

    private var isFromNearby = false

    //是否互相关注
    private var concernEachOther = false

    //是否需要付费
    private var isNeedPay = true

    /**
     * True from the history request until getImDataSucceed runs.
     */
    private var isGettingData = false

    /**
     * -1 until the VIP request succeeds.
     */
    private var vipType = -1

    /**
     * A default instance, so the connection checks in sendClick work before any relation has
     * loaded.
     */
    private var relationInfo: RelationInfo = RelationInfo()

    override fun onResume() {
        super.onResume()
        // Marks this P2P session as the one currently being viewed; onPause clears that mark.
        NIMClient.getService(MsgService::class.java).setChattingAccount(targetUserId, sessionType)
    }

    override fun onPause() {
        super.onPause()
        //注销会话聊天窗口
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    /**
     * 监听返回按钮时间
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open emoji panel and consumes the key; only a second back press
            // leaves the screen.
            if (bottom_animoji_layout.visibility == View.VISIBLE) {
                bottom_animoji_layout.visibility = View.GONE
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                return true
            }
            return super.onKeyDown(keyCode, event)
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 0 until a relation response arrives; the values 3 and 2 pick the tips in sendClick and here.
     */
    private var remainingAccostNum: Int = 0

    private fun addMaxSendMessageNumTips() {
        // Checks again every 500 ms while history is loading, so the tip is compared against the
        // real last message.
        if (isGettingData) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    addMaxSendMessageNumTips()
                }
            }, 500L)
        } else {
            // The tip is added only when exactly 3 messages remain, either to an empty list or
            // after a last message that is not already the tip.
            if (remainingAccostNum == 3) {
                if (!imMessageList.isEmpty()) {
                    val message = imMessageList[imMessageList.size - 1]
                    val imMessageModel = try {
                        Gson().fromJson<ImMessageModel>(message.content, ImMessageModel::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // Adds the tip only if the last message is not already it, which avoids
                    // duplicates on each relation refresh. Content that is not ImMessageModel
                    // JSON counts as not being the tip.
                    if (!TextUtils.equals(imMessageModel?.content, ResourceUtils.getString(R.string.max_send_message_tips))) {
                        createMaxNumTextMessage()
                    }
                } else {
                    createMaxNumTextMessage()
                }
            }
        }
    }

    /**
     * Wraps a TIPS-type model as a text message that is never sent, only added to the list and
     * kept in maxNumTextMessage for sendClick to save.
     */
    private fun createMaxNumTextMessage() {
        val maxSendMessageTips = ImMessageModel(MessageType.TIPS.ordinal, ResourceUtils.getString(R.string.max_send_message_tips))
        val imMessageStr = Gson().toJson(maxSendMessageTips)
        maxNumTextMessage = MessageBuilder.createTextMessage(targetUserId, sessionType, imMessageStr)
        addItem(maxNumTextMessage!!)
    }
}

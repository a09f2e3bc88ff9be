/*
 * Runs the chat screen for one family's team session: it reads the family id from the launching
 * intent, asks the presenter for family info on every resume, and learns the team session id
 * (familyTid) only from that reply. Loaded history, incoming messages from RxBus and outgoing
 * text, image and voice messages all go into imMessageList, which the adapter shares by reference.
 * Every change to that list is paired with a matching adapter notify call. Red envelopes, sign-in,
 * join applications and removal or closing of the family are also handled, and the last two close
 * the screen.
 */
package com.meldatra.flower.ui.message.family

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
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
import com.netease.nimlib.sdk.team.model.Team
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.meldatra.flower.R
import com.meldatra.flower.http.model.AnimojiItemInfo
import com.meldatra.flower.http.model.AtUsersBean
import com.meldatra.flower.http.model.AtUsersBeanInfo
import com.meldatra.flower.http.model.CheckFamilyRedModel
import com.meldatra.flower.http.model.FamilyHomeModel
import com.meldatra.flower.http.model.ImMessageModel
import com.meldatra.flower.http.model.ImTeamEnterModel
import com.meldatra.flower.http.model.MediaInfo
import com.meldatra.flower.http.model.ReceiveRedModel
import com.meldatra.flower.http.model.SendGiftModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.DeleteFamilyEnterMessageEvent
import com.meldatra.flower.rxbus.event.FamilyApplyUserRemovedEvent
import com.meldatra.flower.rxbus.event.FamilyAtMemberEvents
import com.meldatra.flower.rxbus.event.FamilyClosedEvent
import com.meldatra.flower.rxbus.event.FamilyExitedEvent
import com.meldatra.flower.rxbus.event.FamilyMemberChanggedEvent
import com.meldatra.flower.rxbus.event.FamilyRemoveMemberEvent
import com.meldatra.flower.rxbus.event.FamilyViolationEvent
import com.meldatra.flower.rxbus.event.IMMessageStateChangeEvent
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent
import com.meldatra.flower.rxbus.event.ImNewFamilyChatActivityEvent
import com.meldatra.flower.rxbus.event.RedEvenlopeEvents
import com.meldatra.flower.ui.message.expression.AnimojiPicker
import com.meldatra.flower.ui.message.expression.EmojiPicker
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.ChatInvitingStore
import com.meldatra.flower.utils.FamilyHelper
import com.meldatra.flower.util.GiftManager
import com.meldatra.flower.util.ImagePicker
import com.meldatra.flower.util.KeyboardUtils2
import com.meldatra.flower.util.LogUtils
import com.meldatra.flower.utils.PermissionCallback
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.util.at.AtClass
import com.meldatra.flower.util.at.EmojiSpanConverter
import com.meldatra.flower.util.im.ChatEmojiIconUtils
import com.meldatra.flower.util.im.ChatUserInfoCache
import com.meldatra.flower.util.im.FamilySendMessageUtils
import com.meldatra.flower.util.im.MessageType
import com.meldatra.flower.util.im.SimpleTextWatcher
import com.meldatra.flower.util.im.VoicePlayer
import com.meldatra.flower.filter.SensitiveWordFilter
import com.meldatra.flower.widget.WrapContentLinearLayoutManager
import com.meldatra.flower.widget.dialog.BottomSheetDialog
import com.meldatra.flower.view.dialog.GiftSendDialog
import com.meldatra.flower.widget.dialog.RedPacketReceiveDialog
import com.meldatra.flower.widget.im.ChatImageItemView
import com.meldatra.flower.widget.im.VoiceToastView

import kotlinx.android.synthetic.main.activity_family_chat.*

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Serves as the MVP view for FamilyChatPresenter, as the pull-to-refresh listener that loads older
 * history, and as the recorder callback that receives finished voice clips.
 */
class FamilyChatActivity :FamilyChatView, OnRefreshListener, VoiceToastView.RecordCallback,
    MvpActivity<FamilyChatView, FamilyChatPresenter>() {
    /**
     * Read from the "family_id" extra; 0 means it was not supplied, and initView then closes the
     * screen.
     */
    private var familyId = 0
    /**
     * Role returned with the family info; FamilyHelper checks it to decide whether the applicant
     * banner and violation warning appear.
     */
    private var mRole = 0
    /**
     * Team session id, null until getFamilyChatInfoSucceed runs, so bus events compared against it
     * match nothing before family info arrives.
     */
    private var familyTid: String? = null
    /**
     * Set after the first family-info reply, so queryRecentContact runs once even though getData
     * repeats on every resume and member event.
     */
    private var isGetData = false
    private var linearLayoutManager: LinearLayoutManager? = null
    private var familyChatAdapter: FamilyChatAdapter? = null
    /**
     * Cursor offset kept by onCursorChanged; the @-member handler replaces the single character
     * just before it with a mention span.
     */
    private var curPos = 0
    private val sessionType = SessionTypeEnum.Team
    /**
     * The adapter receives this same list object, so every insert or removal here must be followed
     * by the matching notifyItem call.
     */
    private var imMessageList = ArrayList<IMMessage>()
    /**
     * Reused buffer, cleared on each image-picker result before the new selection is copied in.
     */
    private var selectImage = ArrayList<MediaInfo>()

    /**
     * Bound to the input box in addInputListenter; the AtUsersBean spans it creates are what
     * sendClick later reads back.
     */
    private var atClass = AtClass()
    override fun getLayoutId(): Int {
        return R.layout.activity_family_chat
    }

    override fun getMvpView(): FamilyChatView {
        return this
    }

    override fun changeActionBar() {

        mActionBar.setMode(-1)
        mActionBar.setMainColor(R.color.white)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Stop here when no id was passed, before any listener or adapter is set up.
        familyId = intent.getIntExtra("family_id", 0);
        if (familyId == 0) {
            ToastUtils.get().show("家族Id不存在")
            finish()
            return
        }
        // Posted before initEvents subscribes this instance, so it reaches family chat screens
        // already open, whose handler finishes them.
        RxBus.getInstance().post(ImNewFamilyChatActivityEvent())
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setEnableLoadMore(false)
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input bar.
        linearLayoutManager = WrapContentLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
            stackFromEnd = true
        }
        rv_list.layoutManager = linearLayoutManager
        rv_list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // A smaller bottom means the keyboard or panel took space. The 100 ms delay lets
                // the resize finish before the list jumps to its last item.
                if (bottom < oldBottom) {
                    rv_list.postDelayed({
                        familyChatAdapter?.itemCount?.let { rv_list.scrollToPosition(it - 1) }
                    }, 100)
                }
            }
        })
        // Any touch on the list collapses the input area: it deselects the buttons, hides the
        // emoji panel and the keyboard. Returning false still lets the list scroll.
        rv_list.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                bottom_input_microphone.isSelected = false
                bottom_input_emoji.isSelected = false
                bottom_input_text.clearFocus()
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                bottom_animoji_layout.visibility = View.GONE
                KeyboardUtils2.hideKeyboard(this@FamilyChatActivity, bottom_input_text)
                return false
            }
        })
        familyChatAdapter = FamilyChatAdapter(this, imMessageList)
        rv_list.adapter = familyChatAdapter
        addInputListenter()
        initExpressionLayout()
        initVoiceView()
        initEvents()
    }

    @OnClick(R.id.rl_apply_family)
    fun applyFamilyClick() {
        RouterUtils.openFamilyApply(this, familyId)
    }

    /**
     * The reply arrives in getFamilyChatInfoSucceed, or in getFamilyChatInfoFailed, which closes
     * the screen.
     */
    fun getData() {
        var refreshTime: Long = ChatUserInfoCache.getFamilyRefreshTime()
        presenter.loadFamilyInfo(familyId, refreshTime)
    }

    @OnClick(R.id.bottom_input_emoji)
    public fun emojiClick() {
        // When KeyboardUtils2 reports a height of 0, the keyboard opens instead of the panel.
        // showIconView sizes the panel from that height and falls back to 250 dp only when it is
        // still 0.
        if (KeyboardUtils2.getKeyboardHeight() == 0) {
            KeyboardUtils2.showKeyboard(this)
            bottom_input_text.requestFocus()
        } else {
            bottom_voice_input.visibility = View.GONE
            bottom_input_microphone.setImageResource(R.mipmap.chat_icon_microphone)
            bottom_input_text.visibility = View.VISIBLE
            // With the keyboard up, the tap swaps it for the emoji panel; with it down, the tap
            // toggles the panel.
            if (KeyboardUtils2.isKeyboardShown(this)) {
                bottom_input_text.requestFocus()
                showIconView()
            } else {
                if (bottom_animoji_layout.visibility == View.GONE) {
                    showIconView()
                } else {
                    hideIconView()
                }
            }
        }
    }

    fun getFamilyId(): Int {
        return familyId
    }

    override fun getPresenter(): FamilyChatPresenter {
        return FamilyChatPresenter()
    }

    fun initEvents() {
        addDisposable(
            RxBus.getInstance().toObservable(
                ImNewChatMessageEvent::class.java
            ) { event ->
                if (familyTid == event.imMessage.sessionId && sessionType == event.imMessage.sessionType) {
                    // addItem drops a message whose uuid is already listed, so a repeated
                    // notification is not shown twice.
                    addItem(event.imMessage)
                    // The content is ImMessageModel JSON, and messageType is compared against
                    // MessageType ordinals. A gift from another account plays its animation; the
                    // user's own gifts do not.
                    val imMessageModel: ImMessageModel =
                        Gson().fromJson(event.imMessage.content, ImMessageModel::class.java)
                    when (imMessageModel.messageType) {
                        MessageType.IM_GIFT.ordinal -> {
                            if (!AccountManager.isCurrentUser(event.imMessage.fromAccount)) {
                                val sendGiftModel: SendGiftModel =
                                    Gson().fromJson(
                                        imMessageModel.content,
                                        SendGiftModel::class.java
                                    )
                                GiftManager.getInstance()
                                    .showGift(activity, sendGiftModel.giftId, false)
                            }

                        }
                    }
                }
            })

        addDisposable(
            RxBus.getInstance().toObservable(
                IMMessageStateChangeEvent::class.java
            ) { event ->
                if (familyTid == event.imMessage.sessionId) {
                    // Converts the adapter position into an index among the attached child views,
                    // so getChildAt returns the row only when it is on screen.
                    val firstPos = linearLayoutManager!!.findFirstVisibleItemPosition()
                    val index = familyChatAdapter!!.indexOf(event.imMessage.uuid)
                    val childAt = rv_list.getChildAt(index - firstPos)
                    if (childAt == null) {
                        // the item is not on screen, let the adapter refresh it
                        familyChatAdapter?.addItem(event.imMessage)
                    } else {
                        val tempViewHolder =
                            rv_list.getChildViewHolder(childAt) as FamilyChatItemViewHolder
                        val view = tempViewHolder.itemView as LinearLayout
                        // An image row holds ChatImageItemView as either its only child or its
                        // second child. In both cases that view is updated in place; any other
                        // layout goes back through the adapter.
                        if (view.childCount == 1 && view.getChildAt(0) is ChatImageItemView) {
                            val imageItemView: ChatImageItemView = view.getChildAt(0) as ChatImageItemView
                            imageItemView.setImMessage(event.imMessage)
                        } else if (view.childCount == 2 && view.getChildAt(1) is ChatImageItemView) {
                            val imageItemView: ChatImageItemView = view.getChildAt(1) as ChatImageItemView
                            imageItemView.setImMessage(event.imMessage)
                        } else {
                            familyChatAdapter?.addItem(event.imMessage)
                        }
                    }
                }
            })

        // Any newer family chat screen announcing itself closes this one.
        addDisposable(
            RxBus.getInstance().toObservable(
                ImNewFamilyChatActivityEvent::class.java
            ) { event -> finish() })

        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyExitedEvent::class.java
            ) { event ->
                if (event.getFamilyId() == familyId) {
                    finish()
                }
            })

        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyClosedEvent::class.java
            ) { event ->
                if (event.getFamilyId() == familyId) {
                    finish()
                }
            })
        // A removed applicant or a changed member list re-fetches family info, which rebuilds the
        // applicant banner and the sign-in and warning rows.
        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyApplyUserRemovedEvent::class.java
            ) { event -> getData() })
        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyMemberChanggedEvent::class.java
            ) { event -> getData() })

        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyAtMemberEvents::class.java
            ) { event ->
                if (event.isAtAll()) {
                    val users: AtUsersBean = AtUsersBean("所有人", "FFFFFF")
                    val ssb: SpannableStringBuilder =
                        bottom_input_text.text as SpannableStringBuilder
                    ssb.replace(curPos - 1, curPos, atClass.createAtSpan(users))
                } else {
                    val users: AtUsersBean = AtUsersBean(event.getUserName(), event.getUserId())
                    val ssb: SpannableStringBuilder =
                        bottom_input_text.text as SpannableStringBuilder
                    ssb.replace(curPos - 1, curPos, atClass.createAtSpan(users))
                }
            });
        addDisposable(
            RxBus.getInstance().toObservable(
                DeleteFamilyEnterMessageEvent::class.java
            ) { event ->
                if (event.imMessage.sessionId == familyTid) {
                    // The old enter message is removed and a newly built one is appended, so the
                    // entry moves to the bottom of the list.
                    deleteItem(event.imMessage)
                    val imMessageModel: ImMessageModel =
                        Gson().fromJson(event.imMessage.content, ImMessageModel::class.java)
                    // The enter data is JSON nested inside ImMessageModel.content, so it is parsed
                    // a second time into ImTeamEnterModel.
                    val familyEnterModel: String? = imMessageModel.content
                    LogUtils.d("FamilyChatEnterItemView", familyEnterModel)
                    val familyEnterModel2: ImTeamEnterModel =
                        Gson().fromJson(familyEnterModel, ImTeamEnterModel::class.java)
                    val message: IMMessage =
                        FamilySendMessageUtils.getInstance().createEnterMessage(
                            familyId,
                            familyTid,
                            familyEnterModel2
                        )
                    addItem(message)
                }
            });
        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyViolationEvent::class.java
            ) { event -> ll_violation_warn.visibility = View.VISIBLE })
        addDisposable(
            RxBus.getInstance().toObservable(
                RedEvenlopeEvents::class.java
            ) { event ->
                if (event.imMessage.localExtension != null && event.imMessage.localExtension.containsKey(
                        "hasReceive"
                    )
                ) {
                    //已经领取过
                    presenter.receiveRed(event.redId!!)
                } else {
                    presenter.checkFamilyRed(event.redId!!, event.imMessage!!)
                }
            })
        addDisposable(
            RxBus.getInstance().toObservable(
                FamilyRemoveMemberEvent::class.java
            ) { familyRemoveMemberEvent ->
                if (familyId == familyRemoveMemberEvent.getFamilyId()) {
                    // Type 2 closes the screen for everyone. Types 1 and 0 close it only when the
                    // affected user is the current account, and otherwise refresh the family info.
                    // Any other type does nothing.
                    when (familyRemoveMemberEvent.getType()) {
                        2 -> finish()
                        1 -> if (familyRemoveMemberEvent.getUserId() == AccountManager.getCurrentUserId()) {
                            finish()
                        } else {
                            getData()
                        }
                        0 -> if (familyRemoveMemberEvent.getUserId() == AccountManager.getCurrentUserId()) {
                            finish()
                        } else {
                            getData()
                        }
                    }
                }
            })
    }

    @OnClick(R.id.bottom_input_game)
    fun imGameClick() {

    }

    @OnClick(R.id.bottom_input_gift)
    fun imGiftClick() {
        GiftSendDialog.newInstance(activity, 1, familyId).show()
    }


    @OnClick(R.id.bottom_input_image)
    fun imImageClick() {
        // Both storage permissions must be granted before the picker opens; a denial only shows a
        // toast.
        requestPermissionsThenRun(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : PermissionCallback {
                override fun onGranted() {
                    choosePhoto()
                }

                override fun onDenied() {
                    ToastUtils.get().show("请授予读写权限后重试")
                }

            })
    }

    @OnClick(R.id.bottom_input_more)
    fun imMoreClick() {

    }

    @OnClick(R.id.bottom_input_red)
    fun imRedEnvelopeClick() {
        val items = ArrayList<BottomSheetDialog.SheetItem>()
        // The sheet's type key is matched below: "diamand" opens the send route with 0 and
        // "pollen" with 1.
        items.add(BottomSheetDialog.SheetItem("diamand", "钻石红包"))
        items.add(BottomSheetDialog.SheetItem("pollen", "花粉红包"))
        var sheet = BottomSheetDialog.getInstance(this, object : BottomSheetDialog.OnSheetItemClickListener {
            override fun onSheetItemClick(item: Any?, type: String?) {
                if(type == "diamand"){
                    RouterUtils.sendFamilyRedPacket(this@FamilyChatActivity,familyId,0)
                }else if(type == "pollen"){
                    RouterUtils.sendFamilyRedPacket(this@FamilyChatActivity,familyId,1)
                }
            }

        }, items)
        sheet.show()
    }

    override fun familyDailyCheckSucceed() {
        ll_signin.visibility = View.GONE
    }

    @OnClick(R.id.bottom_input_microphone)
    public fun microphoneClick() {
        // The text box is GONE only in voice mode. This branch goes back to typing, using pan mode
        // while the emoji panel is showing and resize mode otherwise.
        if (bottom_input_text.visibility == View.GONE) {
            KeyboardUtils2.hideKeyboard(this, bottom_input_text)
            if (bottom_animoji_layout.visibility == View.GONE) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
            bottom_voice_input.visibility = View.GONE
            bottom_input_text.visibility = View.VISIBLE
            bottom_input_text.requestFocus()
            bottom_input_microphone.setImageResource(R.mipmap.chat_icon_microphone)
        } else {
            // Switching to voice hides the keyboard and the panel. It also cancels any pending
            // hideIcon so that runnable cannot fire after the switch.
            KeyboardUtils2.hideKeyboard(this, bottom_input_text)
            bottom_input_microphone.setImageResource(R.mipmap.chat_icon_keyborad)
            bottom_input_emoji.setImageResource(R.mipmap.chat_icon_emoji)
            bottom_input_text.visibility = View.GONE
            bottom_animoji_layout.removeCallbacks(hideIcon)
            bottom_animoji_layout.visibility = View.GONE
            bottom_voice_input.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.tv_signin)
    fun onSignInClick() {
        presenter.signIn(familyId)
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns null data and is ignored.
        if (data == null) {
            return
        }
        // 1001 is the request code choosePhoto passes to the picker.
        if (requestCode == 1001) {
            selectImage.clear()
            val selectImages: ArrayList<MediaInfo>? =
                data.getParcelableArrayListExtra<MediaInfo>("selectedlist")
            if (selectImages != null && selectImages.size > 0) {
                selectImage.addAll(selectImages)
            }
            if (selectImage.size > 0) {
                // Each selected path becomes its own image message, appended in selection order.
                for (i in selectImage.indices) {
                    val imageMessage =
                        FamilySendMessageUtils.getInstance()
                            .createImageMessage(familyId, familyTid, selectImage.get(i).path, 0)
                    addItem(imageMessage)
                    ChatInvitingStore.getInstance().reset()
                }
            }
        }
    }

    /**
     * Posted with a 100 ms delay by hideIconView. showIconView and the switch to voice remove it
     * first, so a stale hide cannot close a keyboard the user just reopened.
     */
    private val hideIcon = Runnable { KeyboardUtils2.hideKeyboard(this@FamilyChatActivity, bottom_input_text) }

    override fun onDestroy() {
        super.onDestroy()
        curPos = 0;
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the emoji panel first; only a second press reaches the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottom_animoji_layout.visibility == View.VISIBLE) {
            bottom_animoji_layout.visibility = View.GONE
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    @OnClick(R.id.onLeftClick)
    fun onLeftClick() {
        onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        // Clearing the chatting account while paused means the SDK no longer treats this session
        // as the one on screen; onResume sets it again.
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    override fun onResume() {
        super.onResume()
        // Family info is refreshed on every resume; familyTid is only known here after an earlier
        // reply.
        getData()
        if (!TextUtils.isEmpty(familyTid)) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(familyTid, sessionType)
        }
    }

    @OnClick(R.id.onRightClick)
    fun onRightClick() {
        RouterUtils.openFamilyDetail(this, familyId)
    }

    @OnClick(R.id.fl_violation_warn)
    fun onViolationWarnClick() {
        // Stores when the warning was opened; the row is hidden locally without waiting for new
        // family info.
        ChatUserInfoCache.saveViolationWarnTime(System.currentTimeMillis())
        RouterUtils.openViolationWarn(this, familyId, mRole)
        ll_violation_warn.visibility = View.GONE
    }

    @OnClick(R.id.bottom_input_send)
    fun sendClick() {
        var ssb: Editable = bottom_input_text.text
        var spans: Array<AtUsersBean>
        // Collects every mention span across the whole text; the same array drives both the
        // at-user model and the token rewrite.
        spans = ssb.getSpans(0, bottom_input_text.length(), AtUsersBean::class.java)
        var users: ImMessageModel.AtUser? = null
        if (spans.isNotEmpty()) {
            users = ImMessageModel.AtUser()
            spans.forEach {
                // The "FFFFFF" id set by the at-all handler turns on the at-all flag. Any other
                // mention is added to an at-user list that is created on first use.
                if (it.id == "FFFFFF") {
                    users!!.setIsAtAll(true)
                } else {
                    if (users!!.getAtUsers() != null) {
                        users!!.getAtUsers()!!.add(it)
                    } else {
                        val userList: ArrayList<AtUsersBean> = ArrayList()
                        userList.add(it)
                        users!!.setAtUsers(userList)
                    }
                }
            }
        }
        var message = bottom_input_text.text.toString()
        val sb = StringBuilder(message);

       var atList =  ArrayList<AtUsersBeanInfo>()
        // Each span's name, id and start and end offsets in the input are captured into atList.
        spans?.joinToString(separator = "\n") {
            var userInfo =  AtUsersBeanInfo(it.name,it.id,ssb.getSpanStart(it),ssb.getSpanEnd(it))


            atList.add(userInfo)
            "$it, ${ssb.getSpanStart(it)}, ${ssb.getSpanEnd(it)}"
        } ?: ""

      if(atList.isNotEmpty()){
          // Spans are sorted by start and rewritten from last to first, so replacing a later span
          // cannot shift the offsets of earlier ones. For example, with spans at 0..4 and 10..15,
          // 10..15 is replaced first.
          atList.sortBy { it.star }
          for (i in  atList.size - 1 downTo 0) {
              var item = atList.get(i)
              // Each span becomes "@", then its id with "#" inserted after the third character,
              // then a space. For example, "FFFFFF" becomes "@FFF#FFF ".
              var midId =  "#";
              var id = item.id
              var positionStart =  3;
              var aa = StringBuilder(id)
             var bb =  aa.insert(positionStart,midId)
              sb.replace(item.star,item.end,"@"+bb + " ")

          };

      }

        message = sb.toString();
        // 敏感词和违禁词提示
        LogUtils.d("sendClick",message)

        // The rewritten text is screened. A hit reports it and keeps only a local copy marked
        // failed, flagged with "im_match_word_tips" and saved with notify on. Nothing is sent, and
        // the input is cleared.
        if (SensitiveWordFilter.hasSensitiveWord(message) || SensitiveWordFilter.hasIllegalContact(
                message
            )
        ) {
            presenter.reportViolation(message, familyId)
            // This local name shadows the message string. The text is wrapped as ImMessageModel
            // JSON with the TXT ordinal.
            var message: IMMessage =
                MessageBuilder.createTextMessage(
                    familyTid,
                    sessionType,
                    Gson().toJson(ImMessageModel(MessageType.TXT.ordinal, message))
                )
            message.status = MsgStatusEnum.fail
            if (message.localExtension != null) {
                message.localExtension["im_match_word_tips"] = true
            } else {
                val map = java.util.HashMap<String, Any>()
                map["im_match_word_tips"] = true
                message.localExtension = map
            }
            NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
            // 未读消息重置
            NIMClient.getService(MsgService::class.java)
                .clearUnreadCount(message.sessionId, message.sessionType)
            bottom_input_text.setText("")
            return
        }
        //群聊
        if (!TextUtils.isEmpty(message)) {
            // Receives both the token-rewritten text and the raw input text, plus the at-user
            // model. That is why the input is cleared only after this call reads it.
            var message2: IMMessage =
                FamilySendMessageUtils.getInstance().createTextMessage(
                    familyId, familyTid, message, bottom_input_text
                        .text.toString(), users,0
                )
            bottom_input_text.setText("")
            addItem(message2)
            ChatInvitingStore.getInstance().reset()
        } else {
            // Whitespace is not trimmed, so only a truly empty string reaches this toast.
            ToastUtils.get().show("请输入消息内容")
        }
    }

    override fun getFamilyChatInfoFailed() {
        finish()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The oldest loaded message, at index 0, anchors the request for older history; null is
        // passed when nothing is loaded yet. Results arrive in getMoreMessageSucceed.
        if (imMessageList.size > 0) {
            presenter.loadMessages(imMessageList[0])
        } else {
            presenter.loadMessages(null)
        }
    }


    override fun checkFamilyRedFailed() {

    }


    override fun familyDailyCheckFailed() {

    }

    override fun getChatInfoFailed() {

    }

    override fun receiveRedFailed() {

    }

    private fun addInputListenter() {
        // On focus, the soft-input mode follows the panel: pan while the panel shows, so its
        // height stays, and resize otherwise.
        bottom_input_text.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (bottom_animoji_layout.visibility == View.GONE) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    } else {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                }
            }
        atClass.bind(bottom_input_text);
        bottom_input_text.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                bottom_input_emoji.isSelected = false
                bottom_input_microphone.isSelected = false
                // The send button appears only while the input holds at least one character.
                bottom_input_send.visibility =
                    if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }

            override fun onCursorChanged(
                s: Editable,
                start: Int,
                offset: Int,
                align: Boolean
            ) {
                super.onCursorChanged(s, start, offset, align)
                // With align the cursor is start; otherwise it is start plus offset. For example,
                // start 5 with offset 2 gives curPos 7.
                curPos = if (align) start else start + offset
                if (!align && offset > 0 && s.length < start + offset) {

                }

            }
        })
    }

    /**
     * Given to setPickers as the animoji listener; its handler has no body, so picking an animoji
     * changes nothing on this screen.
     */
    object EmptyAnimojiCallback: AnimojiPicker.AnimojiSelectListener {
        override fun onAnimojiSelected(animojiBean: AnimojiItemInfo.AnimojiDetailInfoBean) {

        }
    }

    /**
     * Inserts the named emoji as a converted span at the selection start, not at the end of the
     * text.
     */
    private fun updateInputView(s: String) {
        val start = bottom_input_text.selectionStart
        val ssb: SpannableStringBuilder = bottom_input_text.text as SpannableStringBuilder
        val target: Spannable = ChatEmojiIconUtils.obtain().getSpannedByName(s)
        ssb.insert(start, EmojiSpanConverter.convert(target))

    }

    private fun choosePhoto() {
        // Allows up to 9 images, with no camera and no crop. The result returns to
        // onActivityResult under request code 1001.
        ImagePicker.with(activity)
            .showCamera(false)
            .multiSelect(true)
            .maxCount(9)
            .enableCrop(false)
            .confirmText(ResourceUtils.getString(R.string.send))
            .start(1001)
    }

    /**
     * Shows the emoji icon again and schedules hideIcon 100 ms later, first removing any earlier
     * pending copy.
     */
    private fun hideIconView() {
        bottom_input_emoji.setImageResource(R.mipmap.chat_icon_emoji)
        bottom_animoji_layout.removeCallbacks(hideIcon)
        bottom_animoji_layout.postDelayed(hideIcon, 100)
    }

    private fun initExpressionLayout() {
        bottom_animoji_layout.setPickers(object : EmojiPicker.ExpressionSelectListener {
            override fun onExpressionSelected(emoji: String) {
                updateInputView(emoji)
            }
        }, EmptyAnimojiCallback)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVoiceView() {
        voice_toast.setCallBack(this)
        bottom_voice_input.setOnTouchListener(View.OnTouchListener { v, event ->
            LogUtils.d("initVoiceView ACTION x-------" + event.x + "-----y----" + event.y);
            // On press, voice playback stops and recording starts. An IllegalStateException is
            // treated as a busy microphone, so the toast is hidden and recording stopped.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    VoicePlayer.get(this).stop()
                    try {
                        voice_toast.startVoiceInput(true, this)
                        voice_toast.visibility = View.VISIBLE
                        bottom_voice_input.setBackgroundResource(R.drawable.shape_solid_f4f5f6_stroke_e2e2e2_16dp_corners_bg)
                    } catch (e: IllegalStateException) {
                        voice_toast.visibility = View.GONE
                        voice_toast.stopRecording()
                        bottom_voice_input.setBackgroundResource(R.drawable.shape_stroke_e2e2e2_16dp_corners_bg)
                        ToastUtils.get().show("当前麦克风正在被占用")

                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // A y below 0 means the finger moved above the button, which shows the cancel
                    // hint; moving back resumes the recording display.
                    if (event.y < 0) {
                        voice_toast.showCancelHint()
                    } else {
                        voice_toast.startVoiceInput(false, this)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    bottom_voice_input.setBackgroundResource(R.drawable.shape_stroke_e2e2e2_16dp_corners_bg)
                    // A hidden toast means recording never started, as in the busy-microphone
                    // case, so release does nothing more.
                    if (voice_toast.visibility == View.GONE) {
                        return@OnTouchListener true
                    }
                    voice_toast.visibility = View.GONE
                    // Releasing above the button calls stopRecording. Releasing on it calls
                    // finishRecording, whose result comes back in onRecordComplete.
                    if (event.y < 0) {
                        voice_toast.stopRecording()
                    } else {
                        voice_toast.finishRecording()
                    }
                }

            }
            // Consuming every event keeps the whole press, move and release gesture on this
            // button.
            true
        })
    }

    /**
     * The panel takes the keyboard's measured height, so swapping between the two does not move
     * the input bar. Pan mode keeps the window from resizing around the panel.
     */
    private fun showIconView() {
        bottom_input_emoji.setImageResource(R.mipmap.chat_icon_keyborad)
        bottom_animoji_layout.removeCallbacks(hideIcon)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        KeyboardUtils2.hideKeyboard(this, bottom_animoji_layout)
        bottom_animoji_layout.visibility = View.VISIBLE
        var keyboardHeight: Int = KeyboardUtils2.getKeyboardHeight()
        if (keyboardHeight == 0) {
            keyboardHeight = AutoSizeUtils.dp2px(this, 250f);
        }
        bottom_animoji_layout.layoutParams.height = keyboardHeight
    }

    override fun getFamilyChatInfoSucceed(data: FamilyHomeModel) {
        // Saves the team id, asks for team info (which sets the title in getChatInfoSucceed) and
        // marks the session as being viewed.
        this.familyTid = data.familyTid
        presenter.getFamilyChatInfo(data.familyTid)
        NIMClient.getService(MsgService::class.java).setChattingAccount(this.familyTid, sessionType)
        // The recent contact is handed to the presenter only on the first reply.
        if (!isGetData) {
            isGetData = true
            var contact =
                NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(this.familyTid, sessionType)
            presenter.setRecentContact(contact)
        }
        mRole = data.role
        // The applicant banner shows only to managers when applyNum is above 0. Up to the first
        // three avatars fill icons 1 to 3: size 0 hides all of them, 1 shows icon 1, 2 shows icons
        // 1 and 2, and 3 or more shows all three.
        if (FamilyHelper.isManager(mRole) && data.applyNum > 0) {
            rl_apply_family.visibility = View.VISIBLE
            tv_apply_family.text = String.format(ResourceUtils.getString(R.string.apply_family_num),data.applyNum)
            when (data.applyAvatarList.size) {
                0 -> {
                    uiv_icon_3.visibility = View.GONE
                    uiv_icon_2.visibility = View.GONE
                    uiv_icon_1.visibility = View.GONE
                }
                1 -> {
                    uiv_icon_3.visibility = View.GONE
                    uiv_icon_2.visibility = View.GONE
                    uiv_icon_1.visibility = View.VISIBLE
                    uiv_icon_1.setUserIcon(data.applyAvatarList[0])
                }
                2 -> {
                    uiv_icon_3.visibility = View.GONE
                    uiv_icon_2.visibility = View.VISIBLE
                    uiv_icon_2.setUserIcon(data.applyAvatarList[1])
                    uiv_icon_1.visibility = View.VISIBLE
                    uiv_icon_1.setUserIcon(data.applyAvatarList[0])
                }
                else -> {
                    uiv_icon_3.visibility = View.VISIBLE
                    uiv_icon_3.setUserIcon(data.applyAvatarList[2])
                    uiv_icon_2.visibility = View.VISIBLE
                    uiv_icon_2.setUserIcon(data.applyAvatarList[1])
                    uiv_icon_1.visibility = View.VISIBLE
                    uiv_icon_1.setUserIcon(data.applyAvatarList[0])
                }
            }
        } else {
            rl_apply_family.visibility = View.GONE
        }
        // The sign-in row is shown until today's sign-in; the violation warning shows only to
        // owners with the flag set.
        ll_signin.visibility = if (data.isSignToday) View.GONE else View.VISIBLE
        ll_violation_warn.visibility =
            if (FamilyHelper.isOwner(mRole) && data.isVoilationWarn) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun getChatInfoSucceed(param: Team) {
        // The title reads as the name followed by the member count in brackets, for example
        // "Garden(12)".
        tv_title.text = param.name + "(" + param.memberCount + ")"
    }

    override fun getFamilyMessageSucceed(messageList: ArrayList<IMMessage>) {
        var messages = messageList
        if (!messages.isEmpty()) {
            // Appended at the tail. For example, with 3 items already listed and a batch of 5, the
            // notify covers positions 3..7, and the view then scrolls to the last one.
            imMessageList.addAll(messageList)
            familyChatAdapter?.notifyItemRangeInserted(imMessageList.size - messageList.size, messageList.size)
            rv_list.scrollToPosition(imMessageList.size - 1)
            // 消除未读消息
            NIMClient.getService(MsgService::class.java).clearUnreadCount(familyTid, sessionType)
        }
    }

    override fun getMoreMessageSucceed(messageList: ArrayList<IMMessage>) {
        var messages = messageList
        // Older messages are prepended, so positions 0 to batch size minus one are the new ones.
        // The refresh spinner is stopped even when nothing came back.
        if(messages != null && messages.isNotEmpty()) {
            imMessageList.addAll(0, messages)
            familyChatAdapter?.notifyItemRangeInserted(0, messageList.size)
        }
        srl_refresh.finishRefresh()
    }

    override fun checkFamilyRedSucceed(
        redId: Long,
        model: CheckFamilyRedModel,
        imMessage: IMMessage
    ) {
        // When the envelope is available, receiving waits for the dialog's confirm. Otherwise the
        // receive request goes out at once.
        if (model.isAvailable) {
            var redPacketReceiveDialog = RedPacketReceiveDialog.create(
                this,
                model.getOwnerAvatar(),
                model.getOwnerNickname(),
                model.getContent()
            );
            redPacketReceiveDialog.setOnReceiveListener(object :
                RedPacketReceiveDialog.OnReceiveListener {
                override fun onReceive() {
                    receiveRedPack(redId, imMessage)
                }
            })
            redPacketReceiveDialog.show()
        } else {
            receiveRedPack(redId, imMessage)
        }
    }

    private fun receiveRedPack(redId: Long, imMessage: IMMessage) {
        presenter.receiveRed(redId)
        //改成已领取
        if (imMessage.localExtension != null) {
            imMessage.localExtension["hasReceive"] = true
        } else {
            val map = java.util.HashMap<String, Any>()
            map["hasReceive"] = true
            imMessage.localExtension = map
        }
        NIMClient.getService(MsgService::class.java).updateIMMessage(imMessage)
        RxBus.getInstance().post(IMMessageStateChangeEvent(imMessage))
    }

    override fun receiveRedSucceed(data: ReceiveRedModel) {
        RouterUtils.openRedPacketResult(this, data)
    }

    /**
     * Scans the whole list and keeps the last matching index, then removes that single entry and
     * notifies its position.
     */
    private fun deleteItem(message: IMMessage) {
        var remove = false
        var index = -1
        for (i in 0 until imMessageList.size) {
            if (message.uuid == imMessageList[i].uuid) {
                remove = true
                index = i
            }
        }
        if (remove) {
            imMessageList.removeAt(index)
            familyChatAdapter?.notifyItemRemoved(index)
        }
    }

    private fun addItem(message: IMMessage) {
        var add = false
        // Skips any message whose uuid is already listed, but clears the unread count even for a
        // duplicate.
        for (i in 0 until imMessageList.size) {
            if (message.uuid == imMessageList[i].uuid) {
                add = true
            }
        }
        if (!add) {
            imMessageList.add(message)
            familyChatAdapter?.notifyItemInserted(imMessageList.size - 1)
            rv_list.scrollToPosition(imMessageList.size - 1)
        }
        // 消除未读消息
        NIMClient.getService(MsgService::class.java).clearUnreadCount(familyTid, sessionType)
    }

    /**
     * Each finished recording becomes a voice message with its file path and length and is
     * appended like a sent text.
     */
    override fun onRecordComplete(voiceFilePath: String?, voiceTimeLength: Int) {
        var message =
            FamilySendMessageUtils.getInstance()
                .createVoiceMessage(familyId, familyTid, voiceFilePath, voiceTimeLength, 0)
        addItem(message)
        ChatInvitingStore.getInstance().reset()
    }
}

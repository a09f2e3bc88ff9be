/*
 * Runs a turntable screen on top of a NetEase IM chat room for one roomId: the room's text
 * messages fill a list, and table-state messages drive the TurnTableHolder widget. Entering the
 * room needs an IM login, so initIM enters at once, waits for login events, or checks again after
 * two seconds, and a flag keeps enterRoom to a single entry. Only a successful entry loads the
 * table config and red packet state and starts delivery of incoming messages. The presenter
 * answers through the TurnTableView callbacks and the table widget through the TableListener
 * callbacks. Both paths build ImMessageModel messages and append them to the shared imMessageList
 * through addItem. A CountManager counter drives the red packet countdown, and onDestroy stops
 * message delivery, leaves the room and removes that counter.
 */
package com.meldatra.flower.ui.turntable

import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.meldatra.flower.R
import com.meldatra.flower.filter.SensitiveWordFilter
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.ImMessageModel
import com.meldatra.flower.http.model.RedPacketModel
import com.meldatra.flower.http.model.TurnActivityConfigModel
import com.meldatra.flower.http.model.TurnTableEnterModel
import com.meldatra.flower.http.model.TurnTableExchangePowerModel
import com.meldatra.flower.http.model.TurnTableJoinedUserModel
import com.meldatra.flower.http.model.TurnTableOpenModel
import com.meldatra.flower.http.model.TurnTableOutModel
import com.meldatra.flower.http.model.TurnTableTextModel
import com.meldatra.flower.http.model.TurnTableUser
import com.meldatra.flower.http.model.TurnTableWinModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.ImLoginFailedEvent
import com.meldatra.flower.rxbus.event.ImLoginSucceedEvent
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.CountManager
import com.meldatra.flower.util.LogUtils
import app.shared.common.util.NumberFormatUtils
import com.meldatra.flower.util.RecyclerViewUtils
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.util.SpUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.util.im.ImManager
import com.meldatra.flower.widget.GuidenceBgView
import com.meldatra.flower.widget.TurnTableHolder
import com.meldatra.flower.widget.WrapContentLinearLayoutManager
import com.meldatra.flower.widget.dialog.ConfirmDialog
import com.meldatra.flower.widget.dialog.ExchangePowerDialog
import com.meldatra.flower.widget.dialog.RedPacketDialog
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_turn_table.*
import me.jessyan.autosize.utils.AutoSizeUtils

class TurnTableActivity : MvpActivity<TurnTableView, TurnTablePresenter>(),
    TurnTableView,
    TurnTableHolder.TableListener, ExchangePowerDialog.OnPowerBagOpenedListener,
    CountManager.Counter {
    /**
     * Read from the "roomId" intent extra, where 0 means missing and closes the screen in
     * initView; its string form is matched against each incoming message's sessionId.
     */
    private var roomId = 0L
    /**
     * Backing list shared with mAdapter, so each append must be followed by an adapter notify;
     * addItem keeps its uuids distinct.
     */
    private var imMessageList = ArrayList<ChatRoomMessage>()
    private var mAdapter: TurnTableMessageAdapter? = null

    private var linearLayoutManager: LinearLayoutManager? = null
    private var incomingChatRoomMsg: Observer<List<ChatRoomMessage>>? = null
    /**
     * Set by the first enterRoom call, so the several login paths in initIM enter the chat room at
     * most once.
     */
    private var roomEnterStarted = false
    /**
     * Milliseconds left before the red packet stops being claimable; set in queryPacketSucceed and
     * lowered in onCount.
     */
    private var redPackLeft = 0L
    override fun getPresenter(): TurnTablePresenter {
        return TurnTablePresenter()
    }

    /**
     * Both prices stay 0 until getTableConfigSucceed runs, so a dialog opened before then formats
     * a zero price.
     */
    private var mPowerBagPrice = 0
    private var mJoinPrice = 0;
    override fun getLayoutId(): Int {
        return R.layout.activity_turn_table
    }

    override fun isStatusBarDartFont(): Boolean {
        return false
    }

    override fun getMvpView(): TurnTableView {
        return this
    }

    override fun changeActionBar() {
        mActionBar.setMode(-1)
        mActionBar.setMainColor(R.color.transparent)
    }

    override fun initView() {
        roomId = intent.getLongExtra("roomId", 0)
        if (roomId == 0L) {
            ToastUtils.getInstance().showToast("房间Id不存在")
            finish()
            return
        }
        // Built here but registered with the chat room service only after entry succeeds; messages
        // whose sessionId is another room are dropped.
        incomingChatRoomMsg = object : Observer<List<ChatRoomMessage>> {
            override fun onEvent(messages: List<ChatRoomMessage>) {
                LogUtils.v(
                    "TurnTableActivity",
                    "IM接收到消息size: " + messages.size
                )
                for (message in messages) {
                    if (message.sessionId == roomId.toString()) {
                        handleMessage(message)
                    }
                }
            }
        }
        initIM()
        linearLayoutManager = WrapContentLinearLayoutManager(this)
        linearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = linearLayoutManager
        mAdapter = TurnTableMessageAdapter(this, imMessageList)
        rv_list.adapter = mAdapter

        initEvents()
        showUserInfo()

        // Acts only when the list's bottom moves up, for example from 1800 to 1100 px; after 100
        // ms, which lets the new layout settle, it scrolls to the last item if there is one.
        rv_list.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                rv_list.postDelayed({
                    mAdapter?.apply {
                        if (itemCount > 0) {
                            rv_list.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                        }
                    }
                }, 100)

            }
        }
        tth_table.setOnTableListener(this)
        iv_exchange_power.setOnClickListener {
            showExchangePowerDialog()
        }
        // The flag is cleared before the guide is shown, so the guide appears only on the first
        // visit while the stored value lasts.
        if (SpUtils.getInstance()
                .getBoolean("IS_FIRST_IN_TURN_TABLE", true)
        ) {
            SpUtils.getInstance().putBoolean("IS_FIRST_IN_TURN_TABLE", false)
            showGuide()
        }
    }

    /**
     * Refreshes the account, then adds the current user to the table widget from the
     * AccountManager data.
     */
    override fun joinTurnTableSucceed() {
        AccountManager.refreshUserAccount()
        tth_table.addUser(
            TurnTableUser(
                AccountManager.getUserAccount()
                    .avatar, AccountManager.getNickname(), AccountManager.getUserId()
            )
        )

    }

    /**
     * A blank view, full width, 312 dp tall and centered, serves as the list's empty view.
     */
    override fun initData() {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(
                this, 312F
            )
        )
        layoutParams.gravity = Gravity.CENTER
        val view = View(this)
        view.layoutParams = layoutParams
        RecyclerViewUtils.setEmptyView(
            this,
            rv_list,
            mAdapter,
            view
        )

    }

    override fun getTableConfigFailed() {
    }

    override fun showCoverLoading() {
        getLoadingDialog().show()
    }

    override fun hideCoverLoading() {
        getLoadingDialog().dismiss()
    }

    /**
     * Message delivery is stopped before the room is left, and this activity is removed from
     * CountManager's counters before super.onDestroy().
     */
    override fun onDestroy() {
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(
                incomingChatRoomMsg,
                false
            )
        NIMClient.getService(ChatRoomService::class.java)
            .exitChatRoom(roomId.toString())
        CountManager.getInstance().removeCounter(this)
        super.onDestroy()
    }

    /**
     * On success it requests the table config and red packet state, then starts message delivery.
     * On failure or exception it shows a toast and finishes, so the screen does not stay open
     * outside the room.
     */
    private fun enterRoom() {
        if (roomEnterStarted) {
            return
        }
        roomEnterStarted = true
        val data =
            EnterChatRoomData(roomId.toString())
        NIMClient.getService(
            ChatRoomService::class.java
        ).enterChatRoomEx(
            data, 3
        ).setCallback(object :
            RequestCallback<EnterChatRoomResultData> {
            override fun onSuccess(enterChatRoomResultData: EnterChatRoomResultData) {
                mPresenter.getTableConfig(roomId)
                mPresenter.queryPacket(roomId)
                LogUtils.d(
                    "TurnTableActivity",
                    "enter chatroom ==> succeed"
                )
                NIMClient.getService(
                    ChatRoomServiceObserver::class.java
                ).observeReceiveMessage(
                    incomingChatRoomMsg,
                    true
                )
            }

            override fun onFailed(code: Int) {
                ToastUtils.getInstance().showToast("进入聊天室失败，请稍后再试")
                LogUtils.d(
                    "TurnTableActivity", "enter chatroom ==> failed code ==> $code"
                )
                finish()
            }

            override fun onException(exception: Throwable?) {
                ToastUtils.getInstance().showToast("进入聊天室失败，请稍后再试")
                LogUtils.d(
                    "TurnTableActivity",
                    "enter chatroom ==> exception ==> "
                )
                if (exception != null) {
                    exception.printStackTrace()
                }
                finish()
            }
        })
    }

    private fun initEvents() {
        // Re-renders the header each time an account update event arrives; addDisposable tracks
        // the subscription.
        addDisposable(RxBus.getInstance()
            .subscribe(UserAccountUpdatedEvent::class.java, Consumer<UserAccountUpdatedEvent?> { showUserInfo() }))
    }

    /**
     * Logged in means entering now. Otherwise it subscribes to the login result events and
     * finishes at once if login has already failed; if not, it starts a login and schedules a
     * check after 2 s. Example: login succeeds after 1.5 s, so the success event calls enterRoom;
     * the check at 2 s calls it again, but roomEnterStarted makes that call return.
     */
    private fun initIM() {
        LogUtils.d("TurnTableActivity", "initIM")
        if (ImManager.isLogin()) {
            enterRoom()
        } else {
            LogUtils.d(
                "TurnTableActivity",
                "isImLogin"
            )
            // These subscriptions are made before ImManager.login() runs, so a result event posted
            // after that call still reaches this activity.
            addDisposable(RxBus.getInstance()
                .subscribe(
                    ImLoginSucceedEvent::class.java, Consumer<ImLoginSucceedEvent?> { enterRoom() }))
            addDisposable(RxBus.getInstance()
                .subscribe(
                    ImLoginFailedEvent::class.java, Consumer<ImLoginFailedEvent?> {
                        ToastUtils.getInstance()
                            .showToast("进入聊天室失败，请稍后再试")
                        finish()
                    }))
            if (ImManager.hasLoginFailed()) {
                ToastUtils.getInstance()
                    .showToast("进入聊天室失败，请稍后再试")
                finish()
            } else {
                ImManager.login()
                // The delayed check does nothing if the activity is finishing or destroyed, or if
                // login has not finished by then.
                Handler().postDelayed(object :
                    Runnable {
                    override fun run() {
                        if (!isFinishing && !isDestroyed && ImManager.isLogin()) {
                            enterRoom()
                        }
                    }
                }, 2000)
            }
        }
    }

    /**
     * Fills the header from the cached account; with no account it only requests a refresh and
     * leaves the views as they are.
     */
    private fun showUserInfo() {
        val user = AccountManager.getUserAccount()
        if (user != null) {
            civ_user_icon.setUserIcon(user.avatar)
            tv_user_name.text = user.nickname
            tv_diamond_num.text = user.getDiamondsNum().toString()
            // Power goes through NumberFormatUtils, while diamonds are shown as the raw number.
            tv_power_num.text =
                (NumberFormatUtils.formatNumber(user.getPowerNum()))
        } else {
            AccountManager.refreshUserAccount()
        }
    }

    /**
     * Handles text messages only: their content is ImMessageModel JSON, and its message type picks
     * the branch. Messages of any other kind are dropped.
     */
    private fun handleMessage(
        message: ChatRoomMessage
    ) {
        if (MsgTypeEnum.text == message.msgType) {
            val messageModel = Gson().fromJson(
                message.content,
                ImMessageModel::class.java
            )
            LogUtils.i(
                "TurnTableActivity",
                messageModel.getMessageType()
                    .toString() + "==>\n" + messageModel.getContent()
            )
            when (messageModel.getMessageType()) {
                // Ignored while a game is playing. Null content reloads the config and refreshes
                // the account. Otherwise the joined users are reloaded, and when the payload names
                // a joined user, a local type 1 message built from that user's id, nickname and
                // avatar is added to the list.
                6 -> {
                    if (tth_table.isGamePlaying()) {
                        return
                    }
                    if (messageModel.getContent() == null) {
                        onRefresh()
                        AccountManager.refreshUserAccount()
                    } else {
                        val results =
                            Gson().fromJson(
                                messageModel.getContent(),
                                TurnTableJoinedUserModel::class.java
                            )
                        tth_table.loadUsers(results.getJoinedUsers())
                        results.getJoinedUser()?.apply {
                            val enterModel =
                                TurnTableEnterModel(
                                    userId,
                                    nickName, avatar
                                )
                            val newEnterModel = ImMessageModel(
                                1, Gson().toJson(
                                    enterModel
                                )
                            )
                            val enterMessage =
                                TurnMessageUtils.createTextMessage(
                                    roomId.toString(), newEnterModel
                                )
                            addItem(enterMessage)
                        }
                    }
                }
                // Reloads the users, starts the game with the payload's reward users and reward
                // number, and queries the red packet again; the loop only logs each joined user.
                7 -> {
                    val results2 =
                        Gson().fromJson(
                            messageModel.getContent(),
                            TurnTableOpenModel::class.java
                        )
                    tth_table.loadUsers(results2.getJoinedUsers())
                    tth_table.startGame(
                        results2.getRewardUsers(),
                        results2.getRewardNumber()
                    )

                    mPresenter.queryPacket(roomId)
                    results2.getJoinedUsers().forEachIndexed { index, turnTableUser ->
                        LogUtils.i(
                            "开奖结果",
                            "开奖结果==>" + results2.getJoinedUsers()[index].toString()
                        )
                    }
                }
                else -> {
                    // Every other message type is appended to the list as received.
                    addItem(message)
                }
            }
        }
    }

    /**
     * Appends the message unless one with the same uuid is already present, so a message delivered
     * twice is shown once; the check scans the whole list. After an insert it notifies only the
     * new position and scrolls toward the end.
     */
    fun addItem(message: ChatRoomMessage) {
        var has = false
        for (i in imMessageList.indices) {
            if (message.uuid == imMessageList[i].uuid) {
                has = true
            }
        }
        if (!has) {
            imMessageList.add(message)
            mAdapter!!.notifyItemInserted(imMessageList.size - 1)
            rv_list.smoothScrollToPosition(
                mAdapter!!.itemCount
            )
        }
    }

    @OnClick(R.id.tv_close)
    public fun finishActivity() {
        finish()
    }

    /**
     * Inflates the guide stub and posts GuideRunnable to the click view, so the hole is measured
     * after that view has been laid out.
     */
    private fun showGuide() {
        val inflateView =
            vs_exchange_power_guide.inflate()
        val bgView: GuidenceBgView =
            inflateView.findViewById(R.id.gb_guidence_bg)
        val clickView =
            inflateView.findViewById<View>(R.id.v_click_view)
        clickView.post(
            GuideRunnable(
                bgView,
                clickView,
                inflateView
            )
        )
    }

    override fun queryPacketFailed() {
        cl_red_pack.visibility = View.GONE
    }

    /**
     * The red packet area is shown whenever the query succeeds. getRobPacketRemain() is used as an
     * end time in milliseconds: an end time 5000 ms after now gives redPackLeft 5000, which turns
     * on the claimable animation and starts the counter. A result of 0 or less, or a false flag,
     * shows the non-clickable image instead.
     */
    override fun queryPacketSucceed(data: RedPacketModel) {
        cl_red_pack.visibility = View.VISIBLE
        if (data.isRobPacketFlag()) {
            redPackLeft = data.getRobPacketRemain() - System.currentTimeMillis()
            if (redPackLeft <= 0) {
                showRedConnotClick();
            } else {
                cl_red_pack.isClickable = true;
                svga_anim.visibility = View.VISIBLE;
                iv_red_pack.visibility = View.GONE;
                tv_red_left_time.visibility = View.VISIBLE
                tv_red_left_time.setText(R.string.can_get)
                CountManager.getInstance()
                    .addCounter(this);
            }
        } else {
            showRedConnotClick()
        }
    }

    /**
     * Only error code 300008 gets UI here: a dialog showing mJoinPrice, whose cancel listener
     * opens the exchange-power dialog. This method ignores every other code.
     */
    override fun joinTurnTableFailed(e: ApiException) {
        if (e.code == 300008) {
            val message =
                String.format(
                    ResourceUtils.getString(R.string.turn_table_price_balance_not_enough),
                    mJoinPrice
                )
            val confirmDialog = ConfirmDialog.create(this, null, message, ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.get_power), null, object : ConfirmDialog.OnCancelListener {
                override fun onCancel(dialog: ConfirmDialog) {
                    showExchangePowerDialog()
                }
            })
            confirmDialog.setCancelButtonBackground(R.drawable.selector_common_btn_bg)
            confirmDialog.setConfirmButtonBackground(R.drawable.seletor_ff4980_2_fc7f63_50dp_corners_bg)
            confirmDialog.setStyle(1)
            confirmDialog.show()
        }
    }

    /**
     * Stores both prices for later dialogs and binds the config to the table. The price notice
     * appears only on a non-refresh load while the stored flag is true, and the flag is cleared
     * afterwards; the refresh loads from onRefresh never show it.
     */
    override fun getTableConfigSucceed(
        data: TurnActivityConfigModel,
        refresh: Boolean
    ) {
        mPowerBagPrice = data.getPowerBagPrice()
        mJoinPrice = data.getJoinPrice()
        tth_table.bindConfig(data, refresh)
        val message =
            String.format(
                ResourceUtils.getString(R.string.turn_table_price_first_notice),
                data.getJoinPrice()
            )
        if (!refresh && SpUtils.getInstance()
                .getBoolean("WILL_NOTICE_TURN_PRICE", true)
        ) {
            val confirmDialog = ConfirmDialog.create(this, null, message, ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.get_power), null, object : ConfirmDialog.OnCancelListener {
                override fun onCancel(dialog: ConfirmDialog) {
                    showExchangePowerDialog()
                }
            })
            confirmDialog.setCancelButtonBackground(R.drawable.selector_common_btn_bg)
            confirmDialog.setConfirmButtonBackground(R.drawable.seletor_ff4980_2_fc7f63_50dp_corners_bg)
            confirmDialog.setStyle(1)
            confirmDialog.show()
            SpUtils.getInstance().putBoolean("WILL_NOTICE_TURN_PRICE", false)
        }
    }

    /**
     * The dialog gets mPowerBagPrice, which is 0 until the config arrives, and reports back to
     * this activity through onPowerBagOpened.
     */
    private fun showExchangePowerDialog() {
        ExchangePowerDialog.create(
            this,
            mPowerBagPrice, this
        ).show()
    }

    /**
     * Returns the red packet area to its non-claimable look and removes the countdown counter. It
     * runs when time runs out, when the query grants no claim, and after a packet is opened.
     */
    fun showRedConnotClick() {
        cl_red_pack.isClickable = false;
        svga_anim.visibility = View.GONE;
        iv_red_pack.visibility = View.VISIBLE;
        tv_red_left_time.visibility = View.GONE;
        CountManager.getInstance().removeCounter(this);
    }

    @OnClick(R.id.cl_red_pack)
    fun redPackClick() {
        // After a packet is opened, the account is refreshed and the area is disabled until the
        // next packet query.
        val redPacketDialog = RedPacketDialog.create(this, roomId)
        redPacketDialog.setOnRedPacketOpenListener(object :
            RedPacketDialog.OnRedPacketOpenListener {
            override fun onOpened() {
                AccountManager.refreshUserAccount()
                showRedConnotClick()
            }
        })
        redPacketDialog.show()
    }

    /**
     * Each call subtracts 1000 ms. Example: 2500 becomes 1500, then 500, then -500, which is
     * clamped to 0 and switches the packet to non-claimable.
     */
    override fun onCount() {
        redPackLeft -= 1000
        if (redPackLeft <= 0) {
            redPackLeft = 0;
            showRedConnotClick();
            CountManager.getInstance().removeCounter(this);
        }
    }

    @OnClick(R.id.tv_send)
    fun sendMessage() {
        val text = et_input.text.toString()
        // Strips every character at or below a space from both ends, which covers spaces and
        // control characters.
        val content = text.trim { it <= ' ' }
        // The sensitive-word check runs before the empty check; flagged text is cleared from the
        // input and is never sent.
        if (SensitiveWordFilter.containsSensitiveWord(content) || SensitiveWordFilter.matchesSensitivePattern(content)) {
            ToastUtils.getInstance().showToast(
                String.format(ResourceUtils.getString(R.string.input_is_violations), "消息")
            )
            et_input.setText("")
            return
        }
        if (!TextUtils.isEmpty(content)) {
            val userInfo = AccountManager.getUserAccount()
            // A gender value of 2 sends getLevel(); any other value sends getRichLevel().
            val level = if (AccountManager.getGender() == 2)
                userInfo.getLevel() else
                userInfo.getRichLevel()
            val turnTableTextModel =
                TurnTableTextModel(
                    userInfo.userId,
                    userInfo.nickname,
                    level,
                    userInfo.gender, content
                )
            val oldModel =
                ImMessageModel(
                    0, Gson().toJson(
                        turnTableTextModel
                    )
                )

            val message =
                TurnMessageUtils.createTextMessage(
                    roomId.toString(),
                    oldModel
                )
            // The message appears in the list before the presenter sends it; the presenter also
            // receives a record request built from the same model.
            addItem(message)
            mPresenter.sendMessage(
                TurnMessageUtils.createRecordReq(
                    roomId,
                    oldModel
                ), message
            )
            et_input.setText("")
        } else {
            ToastUtils.getInstance().showToast("请输入消息内容")
        }
    }

    /**
     * Passes the widget's turn value with roomId to the presenter, which answers through
     * joinTurnTableSucceed or joinTurnTableFailed.
     */
    override fun onJoinRequested(turn: Long) {
        mPresenter.joinTurnTable(roomId, turn)
    }

    /**
     * Builds a type 3 message from the opened bag and adds it to the list; unlike the win and
     * elimination messages, it is also sent to the room through TurnMessageUtils.
     */
    override fun onPowerBagOpened(
        powerNum: Int,
        luckBagNum: Int
    ) {

        val model =
            TurnTableExchangePowerModel(
                AccountManager.getUserId(),
                AccountManager.getNickname(), powerNum, luckBagNum
            )
        val msgModel = ImMessageModel(
            3,
            Gson().toJson(model)
        )
        val message =
            TurnMessageUtils.createTextMessage(roomId.toString(), msgModel)

        addItem(message)
        TurnMessageUtils.sendMessage(message)
    }

    /**
     * Refreshes the account and adds a local type 2 message with the winner and reward count;
     * nothing is sent to the room.
     */
    override fun onGameWon(
        winner: TurnTableUser,
        rewardPowerCount: Int
    ) {
        AccountManager.refreshUserAccount()
        val model =
            TurnTableWinModel(
                winner.getUserId(),
                winner.getNickName(), rewardPowerCount
            )
        val msgModel =
            ImMessageModel(
                2,
                Gson().toJson(model)
            )
        addItem(
            TurnMessageUtils.createTextMessage(
                roomId.toString(),
                msgModel
            )
        )
    }

    /**
     * Reloads the config with refresh set to true, which rebinds the table and skips the price
     * notice.
     */
    override fun onWinnerDismissed() = onRefresh()

    fun onRefresh() {

        mPresenter.getTableConfig(roomId, true)
    }

    /**
     * Adds a local type 5 message naming the eliminated user; it is not sent to the room.
     */
    override fun onUserEliminated(user: TurnTableUser) {
        val model = TurnTableOutModel(user.getUserId(), user.getNickName())
        val msgModel =
            ImMessageModel(
                5,
                Gson().toJson(model)
            )
        val message =
            TurnMessageUtils.createTextMessage(roomId.toString(), msgModel)

        addItem(message)
    }
}

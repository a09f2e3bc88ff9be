/*
 * Shows the air drop panel as a full-size bottom dialog and acts as the view for an
 * AirDropPresenter. createPresenter supplies the presenter. initView hands it to the users
 * adapter, and bindScene, the level buttons and the help button also use it, so it must exist
 * before any of them run. setData switches between a progress bar with reward slots and, once
 * progress_bar is exactly 100, a user list. Each show restores the presenter's saved level, and
 * the send button dismisses the dialog before notifying listener.
 */
package t.fasdf.dasd.asd.adfsfasdf.airdrop

import airdropmvp.AirDropPresenter
import airdropmvp.AirDropView
import airdropmvp.UsersAdapter

import presenter.BasePresenter
import presenter.ImageLoader

import util.PresenterChecks
import util.ValueChecks
import util.ViewUtils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braletia.shape.AnsenTextView
import com.app.model.protocol.AirDropListP
import com.app.model.protocol.bean.AirDrop
import com.app.model.protocol.bean.AirDropActivities
import com.app.svga.SVGAImageView
import com.app.util.DisplayHelper

import java.util.Locale

import dialog.BaseDialog

class AirDropDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog, width = -1, height = -1), AirDropView {

    /**
     * Called after the dialog has dismissed itself from the send gift button; when it is null,
     * that click only closes the dialog.
     */
    var listener: GiftSendListener? = null
    private lateinit var levelO1: TextView
    private lateinit var levelO2: TextView
    private lateinit var levelO3: TextView
    private lateinit var presenter: AirDropPresenter
    private var usersRecycler: RecyclerView? = null
    private var usersAdapter: UsersAdapter? = null
    /**
     * Replaced on every setData; the help button opens it only when its trimmed text is neither
     * empty nor the word null in any letter case.
     */
    var ruleUrl: String? = null
        private set
    private var imageLoader: ImageLoader = ImageLoader(R.mipmap.icon_default_gift_airdrop)

    init {
        // Back and outside touches are both ignored, so within this class only root_container and
        // send gift clicks close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_air_drop
    }

    /**
     * 显示内容
     */
    override fun setData(obj: AirDropListP) {
        ruleUrl = obj.rule_url
        // Any value other than exactly 100 takes the progress branch. The bar is progress_bar
        // times 3.4 dp, truncated by toInt, so 33 gives 112 dp. A result that
        // ValueChecks.isInvalid rejects falls back to 1 dp.
        if (obj.progress_bar != 100) {
            ViewUtils.visible(findViewById(R.id.rl_pb_schedule))
            val width =
                if (ValueChecks.isInvalid(DisplayHelper.dp2px((obj.progress_bar * 3.4).toInt()))) DisplayHelper.dp2px(
                    1
                ) else DisplayHelper.dp2px((obj.progress_bar * 3.4).toInt())
            val pbView = findViewById<View>(R.id.iv_pb)
            val progressBarLayoutParams = pbView.layoutParams
            progressBarLayoutParams.width = width
            pbView.layoutParams = progressBarLayoutParams
            // Rewards fill slots by list position; a slot with no matching reward keeps whatever
            // it showed before.
            obj.rewards.forEachIndexed { index, coupon ->
                bindRewardSlot(index, coupon)
            }
            ViewUtils.gone(findViewById(R.id.cl_uses_container))
        } else {
            // At 100 the user list replaces the progress area. notifyDataSetChanged only redraws
            // the adapter, which was built with the presenter and not with obj.users, so obj.users
            // here decides only the empty label.
            ViewUtils.gone(findViewById(R.id.rl_pb_schedule))
            ViewUtils.visible(findViewById(R.id.cl_uses_container))
            if (obj.users.isNullOrEmpty()) {
                ViewUtils.visible(findViewById(R.id.tv_user_empty))
            } else {
                ViewUtils.gone(findViewById(R.id.tv_user_empty))
            }
            usersAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Index 0 maps to the big gift slot and 1 to 3 map to small slots 01 to 03. Every index of 4
     * or more lands in slot 04, so with six rewards the last one is what slot 04 ends up showing.
     */
    private fun bindRewardSlot(index: Int, coupon: AirDrop) {
        var ivIconId: Int = R.id.iv_small_gift_01
        var tvTitleId: Int = R.id.tv_iv_small_gift_01_title
        var tvTipId: Int = R.id.tv_iv_small_gift_01_tip
        when (index) {
            0 -> {
                ivIconId = R.id.iv_big_gift
                tvTitleId = R.id.tv_iv_big_gift_title
                tvTipId = R.id.tv_iv_big_gift_tip
            }
            1 -> {
                ivIconId = R.id.iv_small_gift_01
                tvTitleId = R.id.tv_iv_small_gift_01_title
                tvTipId = R.id.tv_iv_small_gift_01_tip
            }
            2 -> {
                ivIconId = R.id.iv_small_gift_02
                tvTitleId = R.id.tv_iv_small_gift_02_title
                tvTipId = R.id.tv_iv_small_gift_02_tip
            }
            3 -> {
                ivIconId = R.id.iv_small_gift_03
                tvTitleId = R.id.tv_iv_small_gift_03_title
                tvTipId = R.id.tv_iv_small_gift_03_tip
            }
            else -> {
                ivIconId = R.id.iv_small_gift_04
                tvTitleId = R.id.tv_iv_small_gift_04_title
                tvTipId = R.id.tv_iv_small_gift_04_tip
                setViewVisibility(ivIconId, View.VISIBLE)
            }
        }
        // The icon and title are always made visible here, undoing setLevel's INVISIBLE for them,
        // while the tip follows its own rule.
        loadGiftImage(findViewById(ivIconId), coupon)
        bindRewardName(findViewById(tvTitleId), coupon)
        bindRewardTip(findViewById(tvTipId), coupon)
    }

    private fun bindRewardName(textView: TextView, coupon: AirDrop) {
        ViewUtils.visible(textView)
        // A null or empty name shows as an empty string.
        textView.text = if (!coupon.name.isNullOrEmpty()) coupon.name else ""
    }

    private fun bindRewardTip(textView: AnsenTextView, coupon: AirDrop) {
        // The tip is hidden only when both bgcolor and reward_text are empty. Otherwise a non-empty
        // bgcolor must be a string Color.parseColor accepts, such as "#FF0000".
        if (coupon.bgcolor.isNullOrEmpty() && coupon.reward_text.isNullOrEmpty()) {
            ViewUtils.gone(textView)
        } else {
            ViewUtils.visible(textView)
            if (!coupon.bgcolor.isNullOrEmpty()) {
                textView.setSolidColor(Color.parseColor(coupon.bgcolor))
            }
            textView.text = coupon.reward_text
            textView.dM1()
        }
    }

    /**
     * The view is shown even when image_url is empty; then nothing is loaded and its old content
     * stays. A URL containing .svga in any letter case goes to Wv35, and any other URL goes to
     * imageLoader.
     */
    private fun loadGiftImage(ivView: SVGAImageView, drop: AirDrop) {
        ViewUtils.visible(ivView)
        val url = drop.image_url
        if (!TextUtils.isEmpty(url)) {
            if (url!!.lowercase(Locale.getDefault()).contains(".svga")) {
                ivView.Wv35(url)
            } else {
                imageLoader.load(url, ivView)
            }
        }
    }

    /**
     * 设置等级
     */
    private fun setLevel(level: Int) {
        // Saves the level first, then resets all three level icons to unboom. It also hides the
        // small slots' tips and titles and the 03 and 04 icons with INVISIBLE, which keeps their
        // layout space, before marking the chosen icon. A level outside 1 to 3 leaves every icon
        // unboom.
        presenter.saveLevel(level)
        levelO1.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelO2.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelO3.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        setViewVisibility(R.id.tv_iv_small_gift_01_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_02_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_03_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_04_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_01_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_02_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_03_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_04_title, View.INVISIBLE)
        setViewVisibility(R.id.iv_small_gift_03, View.INVISIBLE)
        setViewVisibility(R.id.iv_small_gift_04, View.INVISIBLE)
        when (level) {
            1 -> {
                levelO1.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }
            2 -> {
                levelO2.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }
            3 -> {
                levelO3.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }
        }
    }

    /**
     * 单击
     */
    private val clickListener = View.OnClickListener { v ->
        when (v?.id) {
            // Levels 1 to 3 go through setLevel, which also stores them in the presenter. iv_bg
            // has no branch, so clicks bound on it take no action here.
            R.id.iv_level_01 -> {
                setLevel(1)
            }
            R.id.iv_level_02 -> {
                setLevel(2)
            }
            R.id.iv_level_03 -> {
                setLevel(3)
            }
            R.id.root_container -> {
                dismiss()
            }
            R.id.iv_help -> {
                ruleUrl?.let {
                    if (!it.trim().equals("null", true) && it.trim().isNotEmpty()) {
                        presenter.openRule(it)
                    }
                }

            }
            R.id.tv_send_gift -> {
                // Dismisses before calling listener, so the listener runs with the dialog already
                // closing.
                dismiss()
                listener?.onSendGift()
            }
        }
    }

    fun bindScene(scene: String, sceneId: String, airDropActivities: AirDropActivities) {
        // presenter is lateinit, so calling this before createPresenter has assigned it throws
        // UninitializedPropertyAccessException.
        presenter.setScene(scene)
        presenter.setSceneId(sceneId)
        presenter.setActivities(airDropActivities)
    }

    override fun initView() {
        super.initView()
        levelO1 = findViewById(R.id.iv_level_01)
        levelO2 = findViewById(R.id.iv_level_02)
        levelO3 = findViewById(R.id.iv_level_03)
        usersRecycler = findViewById(R.id.rv_users)
        usersRecycler?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter receives the presenter, so createPresenter must have assigned it before
        // initView runs.
        usersAdapter = UsersAdapter(presenter)
        usersRecycler?.adapter = usersAdapter
    }

    override fun initListener() {
        super.initListener()
        bindClick(levelO1, clickListener)
        bindClick(levelO2, clickListener)
        bindClick(levelO3, clickListener)
        bindClick(findViewById(R.id.root_container), clickListener)
        bindClick(findViewById(R.id.iv_bg), clickListener)
        bindClick(findViewById(R.id.iv_help), clickListener)
        bindClick(findViewById(R.id.tv_send_gift), clickListener)
    }

    override fun createPresenter(): BasePresenter {
        // Builds a new AirDropPresenter when none exists yet or when PresenterChecks.isActive
        // returns true for the current one; otherwise it returns the existing instance.
        if (!this::presenter.isInitialized || PresenterChecks.isActive(presenter)) {
            presenter = AirDropPresenter(this)
        }
        return presenter
    }

    override fun show() {
        super.show()
        // Restores the presenter's level setting on each show; because setLevel also saves the
        // level, the stored value is written back unchanged.
        setLevel(presenter.getLevelSetting().level)
    }

    /**
     * Declared as a fun interface, so listener can be set with a Kotlin lambda.
     */
    fun interface GiftSendListener {
        fun onSendGift()
    }
}

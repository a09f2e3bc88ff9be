package com.beltetix.quyouchat.login.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.beltetix.quyouchat.DrawableRes
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.app.AppContextHolder
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.common.utils.NetworkUtils
import com.beltetix.quyouchat.common.utils.SharedPrefs
import com.beltetix.quyouchat.home.activity.QycMainActivity
import com.beltetix.quyouchat.profile.viewmodel.PerfectDataViewModel
import com.beltetix.quyouchat.mainpage.cache.UserCacheManager
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.widget.picker.BirthdayPicker
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import com.tendcloud.dot.DotOnclickListener
import h.o.a.e.a_2
import h.o.a.e.b
import com.gyf.barlibrary.ImmersionBar
import org.json.JSONObject

/**
 * Screen where a new user completes gender, birthday and an optional invite code.
 */
class PerfectDataActivity  : BaseActivity(), OnClickListener {
    /**
     * 0 means no gender chosen; the boy and girl layouts set 1 and 2, and commit requires a
     * non-zero value.
     */
    private var gender = 0
    private var birthday: String? = null
    private var nickname: String? = null
    private var birthdayPicker: BirthdayPicker? = null
    private var inviteCode: String? = null
    private var fromThird = false

    private val viewModel by lazy {
        ViewModelProvider(this).get(PerfectDataViewModel::class.java)
    }

    /**
     * Updates the state of the commit button based on the user's selected gender and birthday.
     * If both gender and birthday are provided, the button is enabled and displays "提交".
     * Otherwise, the button is disabled and displays "请完善性别生日信息", "请完善性别信息" or "请完善生日信息".
     */
    private fun updateCommitButton() {
        // Starts from the disabled look and state; only the branch with both gender and birthday
        // set re-enables it.
        findViewById<TextView>(IdRes.perfect_data_commit)
            .setBackgroundResource(DrawableRes.shape_rect_corners_50_d3d3d3)
        val commitTextView = findViewById<TextView>(IdRes.perfect_data_commit)
        commitTextView.isClickable = false
        if (gender == 0 && birthday.isNullOrBlank()) {
            findViewById<TextView>(IdRes.perfect_data_commit).text = ("请完善性别生日信息")
        } else if (gender == 0) {
            findViewById<TextView>(IdRes.perfect_data_commit).text = ("请完善性别信息")
        } else if (birthday.isNullOrBlank()) {
            findViewById<TextView>(IdRes.perfect_data_commit).text = ("请完善生日信息")
        } else {
            findViewById<TextView>(IdRes.perfect_data_commit).text = ("提交")
            findViewById<TextView>(IdRes.perfect_data_commit)
                .setBackgroundResource(DrawableRes.shape_rect_corners_50_main)
            findViewById<TextView>(IdRes.perfect_data_commit).isClickable = true
        }
    }

    /**
     * Updates the state of the gender views based on the selected gender.
     */
    private fun updateSexViews() {
        // Both sides are reset first. For gender 1 the boy header switches to its checked drawable
        // and the girl label dims; gender 2 mirrors this.
        findViewById<CircleImageView>(IdRes.perfect_data_boy_header)
            .setImageResource(DrawableRes.icon_perfect_data_boy_uncheck)
        findViewById<CircleImageView>(IdRes.perfect_data_girl_header)
            .setImageResource(DrawableRes.icon_perfect_data_girl_uncheck)
        findViewById<TextView>(IdRes.perfect_data_boy_sex).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(IdRes.perfect_data_girl_sex)
            .setTextColor(Color.parseColor("#333333"))
        if (gender == 1) {
            findViewById<CircleImageView>(IdRes.perfect_data_boy_header)
                .setImageResource(DrawableRes.icon_perfect_data_boy_checked)
            findViewById<TextView>(IdRes.perfect_data_girl_sex)
                .setTextColor(Color.parseColor("#999999"))
        } else if (gender == 2) {
            findViewById<CircleImageView>(IdRes.perfect_data_girl_header)
                .setImageResource(DrawableRes.icon_perfect_data_girl_checked)
            findViewById<TextView>(IdRes.perfect_data_boy_sex)
                .setTextColor(Color.parseColor("#999999"))
        }
        // Picking a gender opens the birthday picker as long as no birthday is set.
        if (birthday.isNullOrBlank()) showBirthdayPicker()
    }

    /**
     * This function is called when the data is perfected successfully.
     * It navigates the user to the main screen of the application and finishes the current activity.
     *
     * @param response The value delivered by the success observer; not used.
     */
    private fun navigateToMain(response: String?) {
        dismissProgressDialog()
        val intent = Intent(this@PerfectDataActivity, QycMainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen, and back presses are ignored, so it cannot be returned
        // to.
        finish()
    }

    /**
     * Displays an error message and hides the progress dialog.
     *
     * @param s The error message to be displayed.
     */
    private fun showError(s: String?) {
        dismissProgressDialog()
        CommonUtils.showToast(s)
    }

    /**
     * Parses the response data and extracts the invite code.
     *
     * @param response The result whose JSON data holds the invite code.
     * @param callback Not used.
     */
    private fun parseInviteCode(response: a_2?, callback: b?) {
        if (response == null) return
        // A missing invite_code leaves the code null; a non-string value throws
        // here.
        val jsonObject = JSONObject(response.d)
        inviteCode = jsonObject.opt("invite_code") as String?
    }

    /**
     * Displays the birthday picker dialog.
     *
     * This method initializes the birthday picker if it hasn't been initialized yet,
     * and then displays it.
     */
    private fun showBirthdayPicker() {
        // The picker is built once and reused, so later shows keep the same callback.
        if (birthdayPicker == null) {
            birthdayPicker = BirthdayPicker(
                this@PerfectDataActivity,
                BirthdayPicker.defaultDate()
            ) { birthday1 -> onBirthdaySelected(birthday1) }
        }
        birthdayPicker?.show()
    }

    /**
     * Called when a birthday is selected.
     *
     * @param birthday The selected birthday.
     */
    private fun onBirthdaySelected(birthday: String?) {
        this.birthday = birthday
        findViewById<TextView>(IdRes.perfect_data_birthday).text = birthday
        updateCommitButton()
    }

    /**
     * Called when a view is clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // The clicked view is matched against each view by id; a view not listed here does
        // nothing.
        if (v == findViewById<RelativeLayout>(IdRes.perfect_data_birthday_layout)) {
            showBirthdayPicker()
        } else if (v == findViewById<TextView>(IdRes.perfect_data_commit)) {
            // setOnClickListener makes the button clickable, and updateCommitButton has not run
            // before the first selection, so this check is what blocks an incomplete commit.
            if (gender == 0 || birthday.isNullOrBlank()) {
                return
            }
            // This is set before the request is sent, so it holds whether or not the commit
            // succeeds.
            UserCacheManager.Companion.getInstance().setDataPerfected(true)
            // Only gender 1 sets this flag in the "version_sp" store.
            if (gender == 1) {
                SharedPrefs.getInstance(
                    AppContextHolder.context,
                    "version_sp"
                ).put("new_user_msg_guide_tips", true)
            }
            // Both the success and the error observer dismiss the progress dialog.
            loading()
            // A code typed into the field overrides the one from parseInviteCode. If the field is
            // empty, the parsed code is sent, which may still be null.
            var inviteCode = inviteCode
            if (!TextUtils.isEmpty(findViewById<EditText>(IdRes.perfect_data_invite_code).text.toString())) {
                inviteCode = findViewById<EditText>(IdRes.perfect_data_invite_code).text.toString()
            }
            if (fromThird) {
                viewModel.commitUserInfo(
                    nickname ?: "",
                    gender,
                    birthday ?: "",
                    inviteCode
                )
            } else {
                viewModel.commitUserInfo(
                    nickname ?: "",
                    gender,
                    birthday ?: "",
                    inviteCode
                )
            }
        } else if (v == findViewById<RelativeLayout>(IdRes.perfect_data_boy_layout)) {
            gender = 1
            updateSexViews()
            updateCommitButton()
        } else if (v == findViewById<RelativeLayout>(IdRes.perfect_data_girl_layout)) {
            gender = 2
            updateSexViews()
            updateCommitButton()
        }
    }

    /**
     * Called when the activity is first created. This is where you should do all of your normal static
     * set up: create views, bind data to lists, etc.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_perfect_data)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        findViewById<TextView>(IdRes.perfect_data_title).append(NetworkUtils.getTitleSuffix())
        // A missing nickname is committed as an empty string.
        nickname = intent.getStringExtra("nickname")
        fromThird = intent.getBooleanExtra("fromThird", false)
        // Both observers follow this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel.getCommitSuccess().observe(this) { s -> navigateToMain(s) }
        viewModel.getCommitError().observe(this) { s -> showError(s) }

        findViewById<RelativeLayout>(IdRes.perfect_data_birthday_layout)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<RelativeLayout>(IdRes.perfect_data_boy_layout)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<RelativeLayout>(IdRes.perfect_data_girl_layout)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<TextView>(IdRes.perfect_data_commit)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The invite code arrives through this callback at an unknown time, so a commit made
        // earlier sends only the typed code.
        h.o.a.b.b { s: a_2?, callback: b? ->
            parseInviteCode(
                s,
                callback
            )
        }
    }

    /**
     * Called when the back button is pressed. This function is overridden to prevent
     * the user from navigating back.
     */
    override fun onBackPressed() {
        // Do nothing
    }
}

/*
 * Lets the user enter a phone number, request a verification code and bind the number with that
 * code. initView wires text watchers that enable the send and confirm buttons only when their
 * inputs are complete, and click handlers that pass the inputs to the presenter. The presenter
 * answers through the view callbacks. A sent code starts a 60-second countdown that hides the send
 * button until it ends, a wrong code shows an error label, and a successful bind posts a
 * BindPhoneEvent and closes the screen. A UserLoginEvent posted on RxBus also closes it.
 */
package com.meldatra.flower.ui.mine.setting

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.meldatra.flower.R
import com.meldatra.flower.util.im.SimpleTextWatcher
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.BindPhoneEvent
import com.meldatra.flower.rxbus.event.UserLoginEvent
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.utils.VerifyCountDownTimer
import com.meldatra.flower.widget.PhoneNumEditText
import com.meldatra.flower.widget.VerifyCodeEditText

import io.reactivex.functions.Consumer

class BindPhoneActivity : MvpActivity<BindPhoneView, BindPhonePresenter>(), BindPhoneView {
    /**
     * Holds the running countdown so onDestroy can cancel it. It is reassigned each time a code is
     * sent successfully.
     */
    private var timer: CountDownTimer? = null

    private fun registerLoginEvent() {
        // Closes this screen whenever a UserLoginEvent is posted on the bus, whatever its
        // contents.
        addDisposable(RxBus.getInstance().subscribe(UserLoginEvent::class.java, object : Consumer<UserLoginEvent> {
            override fun accept(userLoginEvent: UserLoginEvent) {
                finish()
            }
        }))
    }

    override fun getVerifyCodeSucceed() {
        findViewById<PhoneNumEditText>(R.id.et_phone).clearFocus()
        findViewById<VerifyCodeEditText>(R.id.et_verify_code).requestFocus()
        findViewById<TextView>(R.id.tv_send_verify_code).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_send_verify_code).setEnabled(false)
        findViewById<TextView>(R.id.tv_timer).setVisibility(View.VISIBLE)
        // Counts 60000 ms in 1000 ms steps. The label shows 60 minus the number of ticks so far,
        // so the first tick shows 59 and the tenth shows 50.
        timer = object : VerifyCountDownTimer(60 * 1000L, 1000L) {
            var tickCount = 0

            override fun onTimerTick(millisUntilFinished: Long) {
                tickCount++
                findViewById<TextView>(R.id.tv_timer).setText(String.format(ResourceUtils.getString(R.string.num_second), 60 - tickCount))
            }

            // Hides the countdown and brings back the send button, now reading "send again" and
            // enabled, so another code can be requested.
            override fun onTimerFinish() {
                findViewById<TextView>(R.id.tv_timer).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_send_verify_code).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_send_verify_code).setText(R.string.send_again)
                findViewById<TextView>(R.id.tv_send_verify_code).setEnabled(true)
            }
        }
        timer?.start()
    }

    override fun bindPhoneCodeFailedByWrongCode() {
        findViewById<TextView>(R.id.tv_wrong_code).setVisibility(View.VISIBLE)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        findViewById<PhoneNumEditText>(R.id.et_phone).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Re-evaluated on every edit, so the send button is enabled only while the phone
                // field reports itself complete.
                findViewById<TextView>(R.id.tv_send_verify_code).setEnabled(findViewById<PhoneNumEditText>(R.id.et_phone).isComplete())
            }
        })
        findViewById<TextView>(R.id.tv_send_verify_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks completeness again at click time and shows the invalid-number toast
                // instead of calling the presenter.
                if (findViewById<PhoneNumEditText>(R.id.et_phone).isComplete()) {
                    mPresenter.getVerifyCode(findViewById<PhoneNumEditText>(R.id.et_phone).getPhoneText())
                } else {
                    ToastUtils.getInstance().showToast(R.string.invalid_phone_num)
                }
            }
        })
        findViewById<VerifyCodeEditText>(R.id.et_verify_code).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The confirm button is enabled only while the code field reports itself filled.
                findViewById<TextView>(R.id.tv_sure).setEnabled(findViewById<VerifyCodeEditText>(R.id.et_verify_code).isFilled())
            }
        })
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val phone: String = findViewById<PhoneNumEditText>(R.id.et_phone).getPhoneText()
                // Applies a different test than the send button. It needs non-empty phone text of
                // at least 11 characters, so text of 10 characters shows the toast and no bind is
                // attempted.
                if (!TextUtils.isEmpty(phone) && phone.length >= 11) {
                    mPresenter.bindPhone(findViewById<PhoneNumEditText>(R.id.et_phone).getPhoneText(), findViewById<VerifyCodeEditText>(R.id.et_verify_code).getCodeText())
                } else {
                    ToastUtils.getInstance().showToast(R.string.invalid_phone_num)
                }
            }
        })
        // Registered after the view listeners, during initView.
        registerLoginEvent()
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun onDestroy() {
        // Cancels and drops the countdown so no tick or finish callback touches views after
        // destruction. Any exception is printed, and super.onDestroy still runs.
        try {
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun getPresenter(): BindPhonePresenter {
        // Returns a new presenter instance on every call.
        return BindPhonePresenter()
    }

    override fun getMvpView(): BindPhoneView {
        return this
    }

    override fun bindSucceed() {
        // Posts the event before finishing so subscribers learn the number was bound.
        RxBus.getInstance().post(BindPhoneEvent())
        finish()
    }
}

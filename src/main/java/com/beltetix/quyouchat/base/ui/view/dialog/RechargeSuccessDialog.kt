package com.beltetix.quyouchat.base.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import com.beltetix.quyouchat.R

/** Tells the user the recharge went through: the coins are in the wallet. */
class RechargeSuccessDialog(activity: Activity) : Dialog(activity, R.style.msDialogTheme) {
    init {
        setContentView(R.layout.dialog_recharge_success)
        findViewById<android.view.View>(R.id.dialog_recharge_success_ok).setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity) {
            if (!activity.isFinishing) {
                RechargeSuccessDialog(activity).show()
            }
        }
    }
}

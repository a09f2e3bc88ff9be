/*
 * Once the user confirms the dialog, it posts an ImCleanAllMessageEvent on RxBus and leaves
 * clearing messages to whoever receives it.
 */
package com.meldatra.flower.ui.message

import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.ImCleanAllMessageEvent
import com.meldatra.flower.widget.dialog.ConfirmDialog

object ClearAllConfirmListener : ConfirmDialog.OnConfirmListener {
    override fun onConfirm(it: ConfirmDialog) {
        RxBus.getInstance().post(ImCleanAllMessageEvent())
    }
}

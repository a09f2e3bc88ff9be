/*
 * Whatever tab position it receives, it posts a RefreshMessageListEvent on RxBus.
 */
package com.meldatra.flower.ui.message

import com.androidkun.xtablayout.XTabLayout
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.RefreshMessageListEvent

object TabDoubleClickListener : XTabLayout.e_2 {
    override fun a(position: Int) {
        RxBus.getInstance().post(RefreshMessageListEvent())
    }
}

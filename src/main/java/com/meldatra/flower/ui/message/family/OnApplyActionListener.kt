package com.meldatra.flower.ui.message.family

/** A manager agrees to or refuses the application with this id. */
interface OnApplyActionListener {
    fun onAgree(id: Long)

    fun onReject(id: Long)
}

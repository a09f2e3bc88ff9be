package com.meldatra.flower.ui.message.family

/** The more button of a member's row: who, how long they stay muted (0 when not) and their role. */
interface OnFamilyMemberMoreClickListener {
    fun onMore(userId: String, bannedTimeLeft: Long, role: Int)
}

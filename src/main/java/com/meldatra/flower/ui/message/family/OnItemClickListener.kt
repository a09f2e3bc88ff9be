package com.meldatra.flower.ui.message.family

import com.meldatra.flower.http.model.IllegalMemberListModel

/** A row of the rule breakers was tapped. */
interface OnItemClickListener {
    fun onItemClick(model: IllegalMemberListModel.IllegalMemberModel)
}

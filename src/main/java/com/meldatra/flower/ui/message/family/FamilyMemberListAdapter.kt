/*
 * Builds each member row in code: a FamilyMemberItemView taking the spare width, a muted label and
 * a more button. The list belongs to the caller and is read live, so the caller must notify after
 * changing it. The more button reports the member's id, remaining mute time and role to the
 * listener, which decides what to offer.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.http.model.FamilyMemberWithBannedModel
import com.meldatra.flower.widget.FamilyMemberItemView

/** The members, each with a "muted" mark while muted and a more button. */
class FamilyMemberListAdapter(
    private val context: Context,
    private val list: ArrayList<FamilyMemberWithBannedModel>,
    private val listener: OnFamilyMemberMoreClickListener
) : RecyclerView.Adapter<FamilyMemberListAdapter.Holder>() {

    /**
     * Keeps the three child views so that binding does not have to search the row.
     */
    class Holder(row: LinearLayout, val member: FamilyMemberItemView, val muted: TextView, val more: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val member = FamilyMemberItemView(context)
        /**
         * Width 0 with weight 1 lets the member view fill whatever space the label and the button
         * leave.
         */
        row.addView(member, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val muted = TextView(context)
        muted.text = "禁言中"
        muted.setTextColor(Color.parseColor("#999999"))
        row.addView(muted)
        val more = TextView(context)
        more.text = "···"
        more.setPadding(30, 20, 30, 20)
        row.addView(more)
        return Holder(row, member, muted, more)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = list[position]
        holder.member.setData(model)
        // bannedTime is compared with the current time in milliseconds. For example, an end 5000
        // ms ahead gives left 5000 and shows the label. The label is set at bind time only and
        // does not update as time passes.
        val left = model.bannedTime - System.currentTimeMillis()
        holder.muted.visibility = if (left > 0) android.view.View.VISIBLE else android.view.View.GONE
        // Negative remainders are clamped to 0, so the listener gets 0 for a member who is not
        // muted or whose mute has run out.
        holder.more.setOnClickListener { listener.onMore(model.userId, maxOf(left, 0), model.role) }
    }

    override fun getItemCount(): Int = list.size
}

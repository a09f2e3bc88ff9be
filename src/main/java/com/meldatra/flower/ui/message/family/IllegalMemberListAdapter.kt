/*
 * Builds each row of the rule-breakers list in code, with no layout file: an avatar, then a column
 * with the name above a grey detail line. onCreateViewHolder creates the views once per holder and
 * hands them to Holder, so binding never has to search for them. onBindViewHolder fills them from
 * the list entry at that position and sends a tap anywhere on the row to the listener with that
 * entry. The list is read directly, so whoever changes it must notify the adapter.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.http.model.IllegalMemberListModel
import com.meldatra.flower.widget.UserIconView

/** The rule breakers: who, how often and when last, and whether they are muted now. */
class IllegalMemberListAdapter(
    private val context: Context,
    private val list: ArrayList<IllegalMemberListModel.IllegalMemberModel>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<IllegalMemberListAdapter.Holder>() {

    /**
     * Keeps direct references to the row's avatar and two text views so binding can set them
     * without lookups.
     */
    class Holder(row: LinearLayout, val avatar: UserIconView, val name: TextView, val detail: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(30, 20, 30, 20)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val avatar = UserIconView(context)
        /**
         * All sizes and paddings here are raw pixels, not dp, so they look smaller on denser
         * screens.
         */
        row.addView(avatar, LinearLayout.LayoutParams(100, 100))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(24, 0, 0, 0)
        val name = TextView(context)
        name.setTextColor(Color.parseColor("#232323"))
        texts.addView(name)
        val detail = TextView(context)
        detail.setTextColor(Color.parseColor("#999999"))
        texts.addView(detail)
        row.addView(texts)
        return Holder(row, avatar, name, detail)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = list[position]
        holder.avatar.setUserIcon(model.avatar)
        holder.name.text = model.nickName
        // The mute suffix appears only while muteExpTime is later than the current wall-clock
        // milliseconds; an expiry one minute ahead shows it, and an expiry of 0 or in the past
        // leaves it off.
        val muted = if (model.muteExpTime > System.currentTimeMillis()) " · 禁言中" else ""
        holder.detail.text = "违规${model.violationNum}次 · ${model.violationTime}$muted"
        // The listener gets the model captured at bind time.
        holder.itemView.setOnClickListener { listener.onItemClick(model) }
    }

    override fun getItemCount(): Int = list.size
}

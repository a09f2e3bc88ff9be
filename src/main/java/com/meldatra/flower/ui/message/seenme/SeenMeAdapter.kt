/*
 * Binds each visit to a row inflated from item_seen_me, looking up its views by id on every bind,
 * since the holder keeps no references to them. The visit count and the last visit time, formatted
 * by TimeUtils.formatChatTime, are filled into the seen_me_times string. A tap on the row passes
 * the visit to the listener.
 */
package com.meldatra.flower.ui.message.seenme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.http.model.UserVisitDetailModel
import com.meldatra.flower.utils.TimeUtils
import com.meldatra.flower.widget.UserIconView

/**
 * One visitor a row: avatar, name, how often and when last; new visits are marked.
 */
class SeenMeAdapter(
    private val context: Context,
    private val visits: List<UserVisitDetailModel>,
    private val listener: OnSeenMeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen to react when a visitor row is tapped.
     */
    interface OnSeenMeClickListener {
        fun onSeenMeClick(userVisitDetailModel: UserVisitDetailModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seen_me, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val visit = visits[position]
        val row = holder.itemView
        row.findViewById<UserIconView>(R.id.iv_avatar).setUserIcon(visit.avatar)
        row.findViewById<TextView>(R.id.tv_name).text = visit.nickName
        row.findViewById<TextView>(R.id.tv_content).text =
            context.getString(R.string.seen_me_times, visit.visitNum, TimeUtils.formatChatTime(visit.visitTime))
        // Only isNew equal to 1 shows the marker. Any other value, 0 included, sets it to GONE,
        // which also clears the marker on a recycled row.
        row.findViewById<View>(R.id.tv_new).visibility = if (visit.isNew == 1) View.VISIBLE else View.GONE
        row.setOnClickListener { listener.onSeenMeClick(visit) }
    }

    override fun getItemCount(): Int = visits.size
}

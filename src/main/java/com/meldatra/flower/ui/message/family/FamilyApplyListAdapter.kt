/*
 * Builds each row in code: an avatar, a name that fills the free width, and refuse and agree
 * labels. Bind switches between a pending state, with both actions wired to the listener, and an
 * answered state that shows the result on the agree label. actioned and remove are called with the
 * presenter's results. They find the application by id in the shared list, change it and notify
 * just that row.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.http.model.FamilyApplyUserModel
import com.meldatra.flower.widget.UserIconView

/** The applications: who applied, with agree and refuse while it waits, else how it was answered. */
class FamilyApplyListAdapter(
    private val context: Context,
    private val list: ArrayList<FamilyApplyUserModel>,
    private val listener: OnApplyActionListener
) : RecyclerView.Adapter<FamilyApplyListAdapter.Holder>() {

    /**
     * Keeps the views built in onCreateViewHolder, so binding needs no lookups.
     */
    class Holder(row: LinearLayout, val avatar: UserIconView, val name: TextView, val agree: TextView, val reject: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        /**
         * The padding and sizes here are raw pixels.
         */
        row.setPadding(30, 24, 30, 24)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val avatar = UserIconView(context)
        row.addView(avatar, LinearLayout.LayoutParams(110, 110))
        val name = TextView(context)
        name.setPadding(24, 0, 0, 0)
        name.setTextColor(Color.parseColor("#232323"))
        /**
         * Zero width with weight 1 gives the name all the space left between the avatar and the
         * two labels.
         */
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        /**
         * Refuse is added before agree, so agree is last in the row.
         */
        val reject = button("拒绝")
        row.addView(reject)
        val agree = button("同意")
        row.addView(agree)
        return Holder(row, avatar, name, agree, reject)
    }

    private fun button(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.setPadding(24, 12, 24, 12)
        view.setTextColor(Color.parseColor("#ff5357"))
        return view
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = list[position]
        holder.avatar.setUserIcon(model.avatar)
        holder.name.text = model.nickName
        // Status 0 means pending. Because holders are reused, each branch resets the text, the
        // refuse visibility and the listeners; for example, a holder that showed an answered label
        // gets "同意" and its listener back.
        if (model.checkStatus == 0) {
            holder.agree.text = "同意"
            holder.reject.visibility = android.view.View.VISIBLE
            holder.agree.setOnClickListener { listener.onAgree(model.id) }
            holder.reject.setOnClickListener { listener.onReject(model.id) }
        } else {
            // Status 1 shows agreed, and any other non-zero value shows refused. The listener is
            // dropped, so a tap does nothing.
            holder.agree.text = if (model.checkStatus == 1) "已同意" else "已拒绝"
            holder.agree.setOnClickListener(null)
            holder.reject.visibility = android.view.View.GONE
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Matches by id and ignores an unknown id. The row then rebinds into its answered state.
     */
    fun actioned(id: Long, checkStatus: Int) {
        val i = list.indexOfFirst { it.id == id }
        if (i >= 0) {
            list[i].checkStatus = checkStatus
            notifyItemChanged(i)
        }
    }

    /**
     * Removing at the found index and calling notifyItemRemoved shifts the later rows up by one.
     */
    fun remove(id: Long) {
        val i = list.indexOfFirst { it.id == id }
        if (i >= 0) {
            list.removeAt(i)
            notifyItemRemoved(i)
        }
    }
}

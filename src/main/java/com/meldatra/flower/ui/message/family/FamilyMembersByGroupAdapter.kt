/*
 * Builds each row in code as an avatar and a name, and binds it by the wrapper's type. selectList
 * is shared with the caller: taps change it in place, binding reads it to mark rows selected, and
 * onItemSelected then lets the caller read the new selection. setList swaps the whole list and
 * redraws everything.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.http.model.FamilyMemberGroupWrapper
import com.meldatra.flower.http.model.FamilyMemberModel
import com.meldatra.flower.widget.UserIconView

/**
 * The members to pick from: rows of type 0 a member, 1 "@all", 2 a group's header. In mode 0
 * (gift) tapping a member adds or drops them in the selection; in mode 1 (@) it picks just them.
 */
class FamilyMembersByGroupAdapter(
    private val context: Context,
    private var list: ArrayList<FamilyMemberGroupWrapper>,
    private val selectList: ArrayList<FamilyMemberModel>,
    private val type: Int,
    private val listener: OnSelectItemListener
) : RecyclerView.Adapter<FamilyMembersByGroupAdapter.Holder>() {

    interface OnSelectItemListener {
        fun onItemSelected()

        fun onAtAll()
    }

    class Holder(row: LinearLayout, val avatar: UserIconView, val name: TextView) : RecyclerView.ViewHolder(row)

    fun setList(list: ArrayList<FamilyMemberGroupWrapper>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(30, 20, 30, 20)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val avatar = UserIconView(context)
        row.addView(avatar, LinearLayout.LayoutParams(100, 100))
        val name = TextView(context)
        name.setPadding(24, 0, 0, 0)
        name.setTextColor(Color.parseColor("#232323"))
        row.addView(name)
        return Holder(row, avatar, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wrapper = list[position]
        val model = wrapper.model
        // The avatar is hidden whenever the wrapper has no model, whatever the row type.
        holder.avatar.visibility = if (model == null) android.view.View.GONE else android.view.View.VISIBLE
        when (wrapper.type) {
            1 -> {
                holder.name.text = "@所有人"
                // @all leaves selectList untouched. The caller handles it through onAtAll.
                holder.itemView.setOnClickListener { listener.onAtAll() }
            }
            2 -> {
                holder.name.text = wrapper.tag
                // The listener is cleared because rows are recycled. Without this, a header
                // reusing a member row would keep that member's click.
                holder.itemView.setOnClickListener(null)
            }
            else -> {
                // Any type other than 1 and 2 is bound as a member and must carry a model, or the
                // !! throws.
                holder.avatar.setUserIcon(model!!.avatar)
                holder.name.text = model.nickName
                // Selection is matched with equals on FamilyMemberModel, and so is the remove
                // below.
                holder.itemView.isSelected = selectList.contains(model)
                holder.itemView.setOnClickListener {
                    if (type == 0) {
                        // Toggles in one step: remove returns false when the member was not
                        // selected, and only then is the member added. For example, tapping A
                        // turns [] into [A], and tapping again turns [A] into [].
                        if (!selectList.remove(model)) selectList.add(model)
                        // Only this row is redrawn. adapterPosition is read at click time, so it
                        // stays correct after inserts or moves.
                        notifyItemChanged(holder.adapterPosition)
                    } else {
                        // Mode 1 keeps exactly one member, replacing any earlier pick.
                        selectList.clear()
                        selectList.add(model)
                    }
                    listener.onItemSelected()
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size
}

/*
 * Binds each family row from an inflated layout and picks the join button's state per row from the
 * user's own family and the row's applyStatus. The user's family can be set later through
 * setFamilyDetailModel, and a local apply mark through updateApplyState, each followed by a full
 * redraw. Clicks on the button and on the row go to the listener, and the adapter makes no
 * requests itself.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.http.model.FamilyDetailModel
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.widget.UserIconView

/**
 * The families of the square or of a search: rank, picture, name, profile and members; the button
 * enters the user's own family, or applies to join another (once).
 */
class FamilySquareAdapter(
    private val context: Context,
    private var familyDetailModel: FamilyDetailModel?,
    private val families: List<FamilySquareModel>,
    private val listener: OnFamilySquareClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFamilySquareClickListener {
        fun onJoinClick(familySquareModel: FamilySquareModel)

        fun onEnterFamily(familyDetailModel: FamilyDetailModel)

        fun onItemClick(familySquareModel: FamilySquareModel)
    }

    /**
     * Null means the user has no family. Every row is redrawn, since any button may change.
     */
    fun setFamilyDetailModel(model: FamilyDetailModel?) {
        familyDetailModel = model
        notifyDataSetChanged()
    }

    /** The user applied to the family. */
    fun updateApplyState(familyId: Int) {
        // Marks matching families in place inside the list that was passed in. An id with no match
        // changes nothing but still redraws.
        families.filter { it.familyId == familyId }.forEach { it.applyStatus = 1 }
        notifyDataSetChanged()
    }

    /**
     * Same as updateApplyState, under a second name.
     */
    fun updateFamilyApplied(familyId: Int) = updateApplyState(familyId)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_square, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val family = families[position]
        val row = holder.itemView
        row.findViewById<TextView>(R.id.tv_rank).text = family.familyRank.toString()
        row.findViewById<UserIconView>(R.id.iv_avatar).setUserIcon(family.familyImage)
        row.findViewById<TextView>(R.id.tv_name).text = family.familyName
        row.findViewById<TextView>(R.id.tv_content).text = family.familyProfile
        row.findViewById<TextView>(R.id.tv_count).text = context.getString(R.string.family_members, family.familyCount)
        val button = row.findViewById<TextView>(R.id.tv_join)
        // Copied to a local val so the click lambda keeps this bind's value rather than reading
        // the field later.
        val mine = familyDetailModel
        when {
            // Order of checks: own family, then already applied, then apply. For example, a user
            // in family 7 sees enter on family 7's row and a disabled apply button everywhere
            // else.
            mine != null && mine.familyId == family.familyId -> {
                button.setText(R.string.family_enter)
                button.isEnabled = true
                button.setOnClickListener { listener.onEnterFamily(mine) }
            }
            family.applyStatus == 1 -> {
                button.setText(R.string.family_applied)
                // No listener is set here. The view is disabled, so a listener left over from a
                // recycled row does not fire.
                button.isEnabled = false
            }
            else -> {
                button.setText(R.string.family_apply)
                // Applying is enabled only while the user has no family.
                button.isEnabled = mine == null
                button.setOnClickListener { listener.onJoinClick(family) }
            }
        }
        row.setOnClickListener { listener.onItemClick(family) }
    }

    override fun getItemCount(): Int = families.size
}

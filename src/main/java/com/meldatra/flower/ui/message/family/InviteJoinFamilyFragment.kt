/*
 * Shows one tab of users who can be invited and lets the user invite each of them once.
 * newInstance stores the type and the invite card, as JSON, in the arguments. onCreateView reads
 * them back, builds a RecyclerView in code and starts fetching the users of that type, then
 * replaces the list and refreshes the adapter when they arrive. Tapping a row's button sends the
 * card through FamilySendMessageUtils, records the user id in invited and redraws the row, so it
 * shows the done label and stops taking taps. The fetch is disposed in onDestroyView.
 */
package com.meldatra.flower.ui.message.family

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMemberModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.http.model.ImInviteMessageModel
import com.meldatra.flower.http.model.InviteMemberListModel
import com.meldatra.flower.util.im.FamilySendMessageUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.UserIconView
import e.y.a.g.ApiTransformer
import io.reactivex.disposables.Disposable
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerFamilyApi

/** A page of users to invite into the family; inviting sends them the family's card in their chat. */
class InviteJoinFamilyFragment : Fragment() {
    /**
     * Backing list of the adapter; each successful load replaces its contents completely.
     */
    private val users = ArrayList<FamilyMemberModel>()
    /**
     * Ids of the users invited while this instance lives; they are not stored in the arguments, so
     * a new instance starts with none.
     */
    private val invited = HashSet<String>()
    /**
     * The pending user fetch, kept so onDestroyView can cancel it.
     */
    private var request: Disposable? = null
    /**
     * Set in onCreateView, before any row exists whose button could use it.
     */
    private lateinit var invite: ImInviteMessageModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = Adapter()
        // Arguments must come from newInstance: the !! throws when they are missing, and the JSON
        // is parsed back into the same card type that was written there.
        invite = Gson().fromJson(arguments!!.getString("json"), ImInviteMessageModel::class.java)
        // The subscription is kept in request rather than added to any container, so disposing it
        // is up to onDestroyView.
        request = ApiTransformer.apply(FlowerFamilyApi.getInviteUsers(arguments!!.getInt("type")))
            .subscribeWith(object : ApiObserver<HttpBaseModel<InviteMemberListModel>>() {
                override fun onSuccess(result: HttpBaseModel<InviteMemberListModel>) {
                    users.clear()
                    // A missing data or userList empties the list instead of failing.
                    users.addAll(result.data?.userList ?: emptyList())
                    list.adapter?.notifyDataSetChanged()
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.getErrorMessage())
                }
            })
        return list
    }

    override fun onDestroyView() {
        // Disposing before super keeps a late response from touching the list and adapter of a
        // destroyed view.
        request?.dispose()
        super.onDestroyView()
    }

    private inner class Holder(row: LinearLayout, val avatar: UserIconView, val name: TextView, val button: TextView) :
        RecyclerView.ViewHolder(row)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Sizes and paddings are raw pixels, as in the rule-breakers rows.
            val row = LinearLayout(parent.context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(30, 20, 30, 20)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val avatar = UserIconView(parent.context)
            row.addView(avatar, LinearLayout.LayoutParams(100, 100))
            val name = TextView(parent.context)
            name.setPadding(24, 0, 0, 0)
            name.setTextColor(Color.parseColor("#232323"))
            // Zero width with weight 1 makes the name take all the space that is left, which keeps
            // the button at the right end.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val button = TextView(parent.context)
            button.setPadding(24, 12, 24, 12)
            button.setTextColor(Color.parseColor("#ff5357"))
            row.addView(button)
            return Holder(row, avatar, name, button)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val user = users[position]
            holder.avatar.setUserIcon(user.avatar)
            holder.name.text = user.nickName
            // An invited row shows the done label and gets a null click listener, so the same row
            // cannot send a second invite.
            val done = invited.contains(user.userId)
            holder.button.text = if (done) "已邀请" else "邀请"
            holder.button.setOnClickListener(if (done) null else View.OnClickListener {
                FamilySendMessageUtils.getInstance().sendInviteMessage(user.userId, invite)
                invited.add(user.userId)
                // adapterPosition is read at tap time, not the bound position, so the correct row
                // is redrawn even if rows have moved; the rebind then takes the done branch.
                notifyItemChanged(holder.adapterPosition)
            })
        }

        override fun getItemCount(): Int = users.size
    }

    companion object {
        /**
         * The way to build this fragment so that onCreateView finds its arguments; the card is
         * stored as a Gson JSON string and parsed back there.
         */
        fun newInstance(type: Int, invite: ImInviteMessageModel): InviteJoinFamilyFragment {
            val fragment = InviteJoinFamilyFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("json", Gson().toJson(invite))
            }
            return fragment
        }
    }
}

/*
 * A row that shows one family member: avatar with VIP frame, name, gender and age, profession,
 * city and a family role badge. The init block inflates widget_family_member_item_view into this
 * view and keeps direct references to its children. setData copies the FamilyMemberModel fields
 * into bindFields, which sets every one of those children on each call. Tapping the row opens the
 * member's main page through RouterUtils unless the caller turns that off. findChildView and
 * clearCache give a separate id-keyed cache of child lookups.
 */
package com.meldatra.flower.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meldatra.flower.R
import com.meldatra.flower.http.model.FamilyMemberModel

import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.RouterUtils
import lib.app.core.util.TextGradientUtils
import lib.app.core.widget.SafeClickListener

import me.jessyan.autosize.utils.AutoSizeUtils

class FamilyMemberItemView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val uivUserIcon: UserIconView
    private val tvUserName: TextView
    private var tvUserProfession: TextView
    private val tvUserAddress: TextView
    private val tvFamilyRole: TextView

    private val gvUserGender: NewGenderAgeView

    private var viewCache: HashMap<Int, View?>? = null

    init {

        // Only the left edge is padded: 15 dp, converted to pixels by AutoSizeUtils.
        setPadding(AutoSizeUtils.dp2px(context, 15f), 0, 0, 0)
        // With this as the root, the layout is attached to this view and the returned view is
        // this, so the lookups below search its children.
        val view = inflate(context, R.layout.widget_family_member_item_view, this)
        uivUserIcon = view.findViewById(R.id.uiv_user_icon)
        tvFamilyRole = view.findViewById(R.id.tv_family_role)
        tvUserName = view.findViewById(R.id.tv_user_name)
        tvUserProfession = view.findViewById(R.id.tv_user_profession)
        tvUserAddress = view.findViewById(R.id.tv_user_address)
        gvUserGender = view.findViewById(R.id.gv_user_gender)


    }

    fun setData(model: FamilyMemberModel, canGoUserMainPage: Boolean = true) {
        val userId: String = model.userId
        val avatar: String? = model.avatar
        val vipLevel: Int = model.vipType
        val nickname: String = model.nickName
        val age: Int = model.age
        val gender: Int = model.gender
        val profession: String? = model.professional
        val town: String? = model.city
        val familyRole: Int = model.role
        // familyRole always comes from the model here, so the -1 default of bindFields is not used
        // on this path.
        bindFields(userId, avatar, vipLevel, nickname, age, gender, profession, town, familyRole, canGoUserMainPage)
    }


    private fun bindFields(userId: String, avatar: String?, vipLevel: Int, nickname: String, age: Int, gender: Int, profession: String?, town: String?, familyRole: Int = -1, canGoUserMainPage: Boolean) {

        uivUserIcon.setUserIcon(avatar)
        tvUserName.text = nickname
        // 0 gives the silver frame with dark text. 1 gives the gold frame and a name gradient from
        // the cea7119 to the cffbb30 colour. Any other value, such as 5, hides the frame and uses
        // dark text.
        when (vipLevel) {
            0 -> {
                uivUserIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon)
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c232323))
            }
            1 -> {
                uivUserIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon)
                TextGradientUtils.setGradientColor(
                    tvUserName,
                    ResourceUtils.getColor(R.color.cea7119),
                    ResourceUtils.getColor(R.color.cffbb30))
            }
            else -> {
                uivUserIcon.hideAvatarFrame()
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c232323))
            }
        }

        gvUserGender.setGenderAge(age, gender)

        // Only null hides the field; an empty string keeps it visible with no text.
        if (profession == null) {
            tvUserProfession.visibility = View.GONE
        } else {
            tvUserProfession.visibility = View.VISIBLE
            tvUserProfession.text = profession
        }
        if (town == null) {
            tvUserAddress.visibility = View.GONE
        } else {
            tvUserAddress.visibility = View.VISIBLE
            tvUserAddress.text = town
        }
        // Set visible first, so a badge hidden by an earlier bind comes back when the row is bound
        // with role 1, 2 or 3.
        tvFamilyRole.visibility = View.VISIBLE
        // Each of roles 1 to 3 sets a matching background and label; for example, role 2 uses the
        // wise master shape and string. Any other value hides the badge.
        when (familyRole) {
            1 -> {
                tvFamilyRole.setBackgroundResource(R.drawable.shape_family_role_elder_bg)
                tvFamilyRole.setText(R.string.family_elder)
            }
            2 -> {
                tvFamilyRole.setBackgroundResource(R.drawable.shape_family_role_wise_master_bg)
                tvFamilyRole.setText(R.string.family_wise_master)
            }
            3 -> {
                tvFamilyRole.setBackgroundResource(R.drawable.shape_family_role_master_bg)
                tvFamilyRole.setText(R.string.family_master)
            }
            else -> {
                tvFamilyRole.visibility = View.GONE
            }
        }

        // When false, any listener an earlier bind attached is removed.
        if (canGoUserMainPage) {
            // The listener captures this bind's userId, so each rebind replaces it with one for
            // the new member.
            setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(view: View?) {
                    RouterUtils.toUserMainPage(this@FamilyMemberItemView.context, userId)
                }
            })
        } else {
            setOnClickListener(null)
        }


    }

    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Null results are stored but fail the check below, so an id that was not found is searched
     * for again on each call.
     */
    fun findChildView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var childView: View? = viewCache!![resId]
        if (childView == null) {
            childView = findViewById(resId)
            viewCache!![resId] = childView
        }
        return childView
    }
}

/*
 * Lets the user pick family members from a list grouped by initials, either several members to
 * send a gift to (type 0) or one member or everyone to mention (type 1), and posts the choice over
 * RxBus before closing. The presenter fetches the groups, generateList flattens them into rows in
 * mList, and the adapter renders them while picks are kept in selectList. Typing in the search box
 * swaps the adapter's list for a filtered one, and clearing the box restores mList. In gift mode
 * the confirm label and the avatar strip are refreshed after every change to the selection.
 */
package com.meldatra.flower.ui.message.family

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.faceunity.nama.ui.CircleImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.flower.R
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMemberGroupWrapper
import com.meldatra.flower.http.model.FamilyMemberModel
import com.meldatra.flower.http.model.FamilyMembersByGroupModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.FamilyAtMemberEvents
import com.meldatra.flower.rxbus.event.SelectFamilyMembersEvents
import com.meldatra.flower.utils.FamilyHelper
import com.meldatra.flower.util.ImageLoader
import com.meldatra.flower.util.LogUtils
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.DividerItemDecoration
import com.meldatra.flower.util.im.SimpleTextWatcher

import kotlinx.android.synthetic.main.activity_family_member_by_group.*

import me.jessyan.autosize.utils.AutoSizeUtils

class FamilyMembersByGroupActivity : MvpActivity<FamilyMembersByGroupView, FamilyMembersByGroupPresenter>(), FamilyMembersByGroupView, FamilyMembersByGroupAdapter.OnSelectItemListener{
    private var mFamilyId: Int = -1
    private var mType : Int = -1
    private var mRole : Int = 0
    /**
     * Flattened rows in display order; getDataSucceed appends to it after each successful fetch.
     */
    private val mList : ArrayList<FamilyMemberGroupWrapper> = arrayListOf()
    /**
     * In mention mode the chosen member is read from index 0 of this list.
     */
    private val selectList: ArrayList<FamilyMemberModel> = arrayListOf()
    private var mAdapter: FamilyMembersByGroupAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_family_member_by_group
    }

    override fun getMvpView(): FamilyMembersByGroupView {
        return this
    }

    override fun initData() {
        mFamilyId = intent.getIntExtra("family_id", -1)
        mType = intent.getIntExtra("type", -1)
        mRole = intent.getIntExtra("family_role", 0)
        // The json extra is a Gson list of members already picked, so earlier picks survive
        // reopening; with 3 preselected, the confirm label is formatted with 3.
        val memberJson = intent.getStringExtra("json")
        memberJson?.let {
            val list = Gson().fromJson<ArrayList<FamilyMemberModel>>(it, object: TypeToken<ArrayList<FamilyMemberModel>>(){}.type)
            selectList.addAll(list)
        }
        if (mType == 0) {
            mActionBar.setMode(2)
            mActionBar.setTitle(R.string.select_send_gift_member)
            mActionBar.setRTxt(ResourceUtils.getString(R.string.confirm_num_).format(selectList.size))
        } else {
            mActionBar.setMode(1)
            mActionBar.setTitle(R.string.select_at_person)
        }
    }

    /**
     * Reads family_id from the intent with mFamilyId only as the fallback; the empty-page and
     * error-page retry handlers also call this to fetch again.
     */
    override fun changeActionBar() {
        // runs before initData reads the extras
        mPresenter.getFamilyMembersByGroup(intent.getIntExtra("family_id", mFamilyId))
    }

    override fun initView() {
        psl_state.setOnPageStateClickListener(this)
        rv_list.addItemDecoration(DividerItemDecoration())
        rv_list.layoutManager = LinearLayoutManager(this)
        mAdapter = FamilyMembersByGroupAdapter(this, mList, selectList, mType, this)
        rv_list.adapter = mAdapter
        // Both the list rows and the avatar strip must be redrawn after the picks are wiped.
        tv_clear_select_members.setOnClickListener {
            selectList.clear()
            mAdapter?.notifyDataSetChanged()
            refreshSelectedMembers()
        }
        iv_clear_search.setOnClickListener {
            et_search.setText("")
        }
        et_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // Non-empty text shows only matching members, while empty text hands the full
                // mList back to the adapter.
                if (!TextUtils.isEmpty(text)) {

                    mAdapter?.setList(searchMembers(text!!))
                    iv_clear_search.visibility = View.VISIBLE
                } else {
                    mAdapter?.setList(mList)
                    iv_clear_search.visibility = View.GONE
                }
            }

        })
        refreshSelectedMembers()
    }
    private fun refreshSelectedMembers()  {
        if(selectList.isEmpty()) {
            ll_select_members_item.visibility = View.GONE
        } else {
            ll_select_members_item.visibility = View.VISIBLE
            // The seven avatar views are built once, 40dp square with a 5dp gap before each one
            // after the first, and are reused on later calls.
            if (ll_select_members_holder.childCount == 0) {
                for (index in 0..6 ) {
                    val item = CircleImageView(this)
                    val params = LinearLayout.LayoutParams(AutoSizeUtils.dp2px(this, 40.0f), AutoSizeUtils.dp2px(this, 40.0f))
                    if (index != 0) {
                        params.leftMargin = AutoSizeUtils.dp2px(this,5.0f)
                    }
                    ll_select_members_holder.addView(item, params)
                }
            }
            for (index in 0..6 ) {
                val item = ll_select_members_holder.getChildAt(index) as CircleImageView
                // Slot 6 shows the more icon once six or more members are picked and is otherwise
                // blank; with 8 picked, slots 0-5 show the first six avatars and slot 6 shows the
                // icon, while with 3 picked, slots 0-2 show avatars and slots 3-6 stay blank.
                if (index == 6) {
                    if (selectList.size < 6) {
                        item.setImageResource(R.drawable.shape_solid_transparent_bg)
                    } else {
                        item.setImageResource(R.mipmap.more_select_user_icon)
                    }
                    continue
                }
                if (index < selectList.size) {
                    val memberModel = selectList[index]
                    ImageLoader.loadImage(this,item,memberModel.avatar)
                } else {
                    item.setImageResource(R.drawable.shape_solid_transparent_bg)
                }
            }
        }

    }
    private fun searchMembers(value: String): ArrayList<FamilyMemberGroupWrapper> {
        val searchList: ArrayList<FamilyMemberGroupWrapper> = arrayListOf()
        if (mList.isEmpty()) {
            return searchList
        }
        mList.forEach { wrapper->
            wrapper.model?.let {
                // The match is a case-sensitive substring test, so "an" finds "Dana" but not
                // "Ann"; header and mention-all rows have a null model and are always dropped.
                if (it.nickName.contains(value)) {
                    searchList.add(wrapper)
                }
            }
        }
        return searchList
    }
    override fun showLoading() {
        psl_state.showLoading()
    }

    override fun getPresenter(): FamilyMembersByGroupPresenter {
        return FamilyMembersByGroupPresenter()
    }

    override fun getDataSucceed(data: FamilyMembersByGroupModel) {
        mList.addAll(generateList(data))
        // The empty check runs on the flattened rows, so a reply with no members and no
        // mention-all row shows the empty page.
        if (mList.isEmpty()) {
            psl_state.showEmpty()
            return
        }
        mAdapter?.notifyDataSetChanged()
        psl_state.showContent()
    }

    override fun getDataFailed(e: ApiException) {
        ToastUtils.getInstance().showToast(e.getErrorMessage())
        psl_state.showNetError()
    }

    override fun onNetErrorClick() {
        changeActionBar()
    }

    override fun onEmptyClick() {
        changeActionBar()
    }

    /**
     * Row kind 1 is the mention-all entry, added first only in mention mode for a manager or
     * above; kind 0 is a member and kind 2 is a group header carrying the initials. One ungrouped
     * member plus a group "A" with two members gives the rows member, header A, member, member.
     */
    private fun generateList(model: FamilyMembersByGroupModel) : ArrayList<FamilyMemberGroupWrapper> {
        val list : ArrayList<FamilyMemberGroupWrapper> = arrayListOf()

        //加入@所有人选项
        if (mType == 1 ) {
            if (FamilyHelper.isManagerAndAbove(mRole)) {
                list.add(FamilyMemberGroupWrapper(1, null, null))
            }
        }
        model.familyMemberVos.forEach { memberModel->
            list.add(FamilyMemberGroupWrapper(0, null, memberModel))
        }

        model.familyCommonMemberVos.forEach { member->
            list.add(FamilyMemberGroupWrapper(2, member.initials, null))
            member.familyMemberVos.forEach { memberModel->
                list.add(FamilyMemberGroupWrapper(0, null, memberModel))
            }

        }
        return list
    }

    /**
     * Only gift mode confirms through the right button, posting the selection list and closing.
     */
    override fun onRightTxtClick() {
        when(mType) {
            0-> {
                RxBus.getInstance().post(SelectFamilyMembersEvents(selectList))
                finish()
            }
        }
    }

    /**
     * In mention mode a single pick ends the screen by posting the first selected member's id and
     * nickname with the all flag false.
     */
    override fun onItemSelected() {
        when(mType) {
            0->{
                mActionBar.setRTxt(ResourceUtils.getString(R.string.confirm_num_).format(selectList.size))
                refreshSelectedMembers()
            }
            1->{
                LogUtils.d("@了一个用户==>${Gson().toJson(selectList[0])}")
                RxBus.getInstance().post(FamilyAtMemberEvents(selectList[0].userId,selectList[0].nickName, false))
                finish()
            }
        }

    }

    /**
     * Mention-all carries no user id or name, only the all flag set to true.
     */
    override fun onAtAll() {
        RxBus.getInstance().post(FamilyAtMemberEvents(null, null, true))
        finish()
    }
}

/*
 * Lists family members with violation records and lets the viewer act on each one through bottom
 * sheets. initView reads the family id and the viewer's role from the intent and attaches the
 * adapter to the shared `list`, and initData asks the presenter for records that getDataSucceed
 * appends to that list. Tapping a row builds a sheet whose items carry the member's userId.
 * onSheetItemClick routes each type string to a presenter mute or permission call. The success
 * callbacks then patch `list` in place and notify the adapter.
 */
package com.meldatra.flower.ui.message.family

import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.flower.R
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.IllegalMemberListModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.FamilyMemberChanggedEvent
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.LogUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.DividerItemDecoration
import com.meldatra.flower.widget.dialog.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_illegal_member_list.*

class IllegalMemberListActivity : MvpActivity<IllegalMemberListView, IllegalMemberListPresenter>(), IllegalMemberListView, OnItemClickListener, BottomSheetDialog.OnSheetItemClickListener {
    // Stays -1 when the intent lacks "family_role", so the `role > 0` checks in onItemClick hide
    // the mute and kick entries.
    private var role = -1
    private var familyId = -1
    private var adapter: IllegalMemberListAdapter? = null
    // Backing list handed to the adapter by reference, so every change here must be followed by an
    // adapter notify call.
    private val list = ArrayList<IllegalMemberListModel.IllegalMemberModel>()

    override fun getLayoutId() = R.layout.activity_illegal_member_list

    override fun getMvpView(): IllegalMemberListView = this

    override fun onEmptyClick() = initData()

    override fun onNetErrorClick() = initData()

    override fun changeActionBar() {
        mActionBar.run {
            setMode(1)
            setLeftIcon(R.mipmap.back_black)
            setTitle(R.string.illegal_notice)
        }
    }

    override fun initData() {
        mPresenter.getIllegalMemberList(familyId)
    }

    override fun initView() {
        familyId = intent.getIntExtra("family_id", -1)
        role = intent.getIntExtra("family_role", -1)
        psl_state.setOnPageStateClickListener(this)

        rv_list.run {
            layoutManager = LinearLayoutManager(this@IllegalMemberListActivity)
            addItemDecoration(DividerItemDecoration())
        }
        adapter = IllegalMemberListAdapter(this, list, this)
        rv_list.adapter = adapter
    }

    override fun onItemClick(model: IllegalMemberListModel.IllegalMemberModel) {
        val userId = model.userId
        if (AccountManager.isSelf(userId)) {
            LogUtils.showToast("不能操作自己的违规记录")
            return
        }
        // A negative expiry means the member is not muted and maps to -1; otherwise this is the
        // milliseconds left, e.g. an expiry 60,000 ms ahead gives 60000 and offers unmute, while
        // an expiry already passed gives zero or less and offers mute.
        val remainTime = if (model.muteExpTime < 0) -1L else model.muteExpTime - System.currentTimeMillis()
        val sheetItems = ArrayList<BottomSheetDialog.SheetItem>()
        // Mute, unmute and kick need a positive role strictly above the target's: role 2 over a
        // member with role 1 gets them, while equal roles get only report.
        if (role > 0 && role > model.role) {
            if (remainTime > 0) {
                sheetItems.add(BottomSheetDialog.SheetItem("unSilence", "解除禁言", userId))
            } else {
                sheetItems.add(BottomSheetDialog.SheetItem("setSilence", "禁言", userId))
            }
        }
        sheetItems.add(BottomSheetDialog.SheetItem("report", "举报", userId))
        if (role > 0 && role > model.role) {
            sheetItems.add(BottomSheetDialog.SheetItem("kick", "移出家族", R.color.red, userId))
        }
        BottomSheetDialog.newInstance(this, this, sheetItems).show()
    }

    private fun showBannedDialog(s: String) {
        val items = ArrayList<BottomSheetDialog.SheetItem>()
        // Every duration item carries the same userId, which onSheetItemClick casts back to
        // String.
        items.add(BottomSheetDialog.SheetItem("banned10m", "禁言10分钟", s))
        items.add(BottomSheetDialog.SheetItem("banned1h", "禁言1小时", s))
        items.add(BottomSheetDialog.SheetItem("banned6h", "禁言6小时", s))
        items.add(BottomSheetDialog.SheetItem("banned1d", "禁言1天", s))
        items.add(BottomSheetDialog.SheetItem("banned3d", "禁言3天", s))

        BottomSheetDialog.newInstance(this, this, items).show()
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        psl_state.showLoading()
    }

    override fun getPresenter(): IllegalMemberListPresenter {
        return IllegalMemberListPresenter()
    }

    override fun onSheetItemClick(extraData: Any?, type: String?) {
        // A null type returns without action; every branch casts extraData to the String userId
        // put on the sheet items.
        when (type ?: return) {
            "setSilence" -> {
                showBannedDialog(extraData as String)
            }
            "unSilence" -> {
                // Type 0 with null minutes lifts a mute; the branches below use type 1 with
                // minutes: 60, 360, 1440 and 4320.
                mPresenter.muteMember(familyId, extraData as String, null, 0)
            }
            "banned10m" -> {
                mPresenter.muteMember(familyId, extraData as String, 10, 1)
            }
            "banned1h" -> {
                mPresenter.muteMember(familyId, extraData as String, 60, 1)
            }
            "banned6h" -> {
                mPresenter.muteMember(familyId, extraData as String, 6 * 60, 1)
            }
            "banned1d" -> {
                mPresenter.muteMember(familyId, extraData as String, 24 * 60, 1)
            }
            "banned3d" -> {
                mPresenter.muteMember(familyId, extraData as String, 24 * 60 * 3, 1)
            }
            "report" -> {
                RouterUtils.toReport(this, extraData as String, 4)
            }
            "kick" -> {
                // A permission value of -1 is what setMemberPermsSucceed treats as removing the
                // row.
                mPresenter.setMemberPerms(familyId, extraData as String, -1)
            }
        }
    }

    override fun getDataSucceed(data: IllegalMemberListModel) {
        // A null record list counts as empty; records are appended to whatever `list` already
        // holds.
        list.addAll(data.violationReportingVoList ?: ArrayList())
        if (list.isEmpty()) {
            psl_state.showEmpty()
        } else {
            adapter?.notifyDataSetChanged()
            psl_state.showContent()
        }
    }

    override fun getDataFailed(e: ApiException) {
        ToastUtils.getInstance().show(e.message)
        psl_state.showNetError()
    }

    override fun bannedOrUnBannedSucceed(req: FamilyMembersMuteReq) {
        val model = IllegalMemberListModel.IllegalMemberModel()
        model.userId = req.memberId
        // The probe carries only userId, so whether a row is found depends on IllegalMemberModel's
        // equals; a miss returns without changes.
        val index = list.indexOf(model)
        if (index < 0) return
        val newModel = list[index]
        if (req.type == 1) {
            // New expiry is the duration in milliseconds from now, e.g. 60 minutes gives now +
            // 3,600,000, which onItemClick reads as a positive remaining time.
            newModel.muteExpTime = req.minutes!! * 60 * 1000L + System.currentTimeMillis()
        } else {
            // -1 is the unmuted marker that onItemClick checks for.
            newModel.muteExpTime = -1L
        }
        list[index] = newModel
        adapter?.notifyItemChanged(index)
    }

    override fun setMemberPermsSucceed(req: SetFamilyMemberPermsReq) {
        val model = IllegalMemberListModel.IllegalMemberModel()
        model.userId = req.memberId
        val index = list.indexOf(model)
        if (index < 0) return
        val newModel = list[index]
        // Only -1 removes the row, but the change event below is posted for any successful
        // permission change.
        if (req.type == -1) {
            list.remove(newModel)
            adapter?.notifyDataSetChanged()
        }
        RxBus.getInstance().post(FamilyMemberChanggedEvent())
    }
}

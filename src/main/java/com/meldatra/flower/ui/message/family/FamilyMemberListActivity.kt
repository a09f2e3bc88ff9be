/*
 * Shows a paged list of one family's members and lets the viewer change roles, mute, report or
 * remove members through bottom sheets. initView reads the family id, the viewer's role and the
 * member count from the intent, and binds the adapter to the shared memberList. initData then asks
 * the presenter for the first page, and onLoadMore fetches later pages using the cursor from the
 * last response. Sheet choices are sent to the presenter, and its success callbacks update the
 * matching memberList entry in place and refresh the adapter.
 */
package com.meldatra.flower.ui.message.family

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.meldatra.flower.R
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilyMemberListModel
import com.meldatra.flower.http.model.FamilyMemberWithBannedModel
import com.meldatra.flower.http.request.FamilyMembersMuteReq
import com.meldatra.flower.http.request.SetFamilyMemberPermsReq
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.FamilyMemberChanggedEvent
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.DividerItemDecoration
import com.meldatra.flower.widget.dialog.BottomSheetDialog
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout

class FamilyMemberListActivity : MvpActivity<FamilyMemberListView, FamilyMemberListPresenter>(), FamilyMemberListView, OnLoadMoreListener, OnFamilyMemberMoreClickListener, BottomSheetDialog.OnSheetItemClickListener {

    /**
     * The viewer's own role, read from the intent. The default of -1 fails every familyRole>0
     * check in onMore, so such a viewer is offered only report.
     */
    private var familyRole=-1
    /**
     * Paging cursor from the latest response. When it is null, onLoadMore treats the list as
     * finished.
     */
    private var cursor:String?=null
    private var adapter:FamilyMemberListAdapter?=null
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     */
    private val memberList= arrayListOf<FamilyMemberWithBannedModel>()
    private var familyId=-1
    /**
     * Count shown in the title. It comes from the intent's "number" extra and is changed only by a
     * successful kick, which lowers it but never below zero.
     */
    private var familyCount=0
    override fun getMvpView(): FamilyMemberListView {
        return this;
    }

    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setMainColor(R.color.white)
        mActionBar.setLeftIcon(R.mipmap.back_black)
        mActionBar.setTitle(ResourceUtils.getString(R.string.family_member_num_).format(0));
    }

    override fun initData() {
        // Needs familyId, which initView sets. The empty-page and network-error clicks also rerun
        // this.
        mPresenter.getFamilyMembers(familyId)
    }

    override fun initView() {
        familyId=intent.getIntExtra("family_id", -1);
        familyRole=intent.getIntExtra("family_role", -1);
        familyCount = intent.getIntExtra("number",0)

        mActionBar.setTitle(ResourceUtils.getString(R.string.family_member_num_).format(familyCount))

        findViewById<PageStateLayout>(R.id.psl_state).setOnPageStateClickListener(this)
        // Pull-to-refresh is disabled and only load-more is active, so the list is never cleared
        // and reloaded in this activity.
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadMoreListener(this)


        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(DividerItemDecoration())
        // The activity is passed as the more-click listener, so onMore receives each row's user
        // id, remaining ban time and role.
        adapter=FamilyMemberListAdapter(this,memberList,this)
        findViewById<RecyclerView>(R.id.rv_list).adapter=adapter
    }

    override fun onEmptyClick() {
        initData()
    }

    override fun onNetErrorClick() {
        initData()
    }






    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // A null cursor ends paging: the spinner is stopped and a no-more-data toast is shown
        // instead of calling the presenter.
        if(cursor==null){
            findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
            ToastUtils.getInstance().show(R.string.no_more_data)
        }else{
            mPresenter.getMoreFamilyMembers(familyId,cursor!!)
        }

    }

    override fun getMoreDataSucceed(data: FamilyMemberListModel) {
        // The cursor is replaced before appending, so the next load-more continues after this
        // page. A null cursor here ends paging.
        cursor=data.cursor
        memberList.addAll(data.familyMemberVos)
        adapter?.notifyDataSetChanged()
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
    }

    override fun showCoverLoading() {
       loadingDialog.show();
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        findViewById<PageStateLayout>(R.id.psl_state).showLoading()
    }

    override fun getPresenter(): FamilyMemberListPresenter {
        return FamilyMemberListPresenter();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_family_member_list;
    }

    /**
     * Builds the action sheet for one member from the viewer's role and the member's role. For
     * example, a head (3) tapping a member (0) gets set-vice-head, set-elder, a mute option,
     * report and kick. A vice head (2) tapping an elder (1) gets set-member, a mute option, report
     * and kick. A plain member gets only report.
     */
    override fun onMore(
        userId: String,
        bannedTimeLeft: Long,
        role: Int
    ) {
        val list= arrayListOf<BottomSheetDialog.SheetItem>()

        // Roles: 0 member, 1 elder, 2 vice head, 3 head
        if(familyRole==3){
            when(role){
                0->{
                    list.add(BottomSheetDialog.SheetItem("setWiseMaster", "设为副族长", userId))
                    list.add(BottomSheetDialog.SheetItem("setElder", "设为长老", userId))
                }
                1->{
                    list.add(BottomSheetDialog.SheetItem("setWiseMaster", "设为副族长", userId))
                    list.add(BottomSheetDialog.SheetItem("setMember", "设为普通成员", userId))
                }
                2->{
                    list.add(BottomSheetDialog.SheetItem("setElder", "设为长老", userId))
                    list.add(BottomSheetDialog.SheetItem("setMember", "设为普通成员", userId))
                }
            }
        }else if(familyRole==2){
            when(role){
                1->{
                    list.add(BottomSheetDialog.SheetItem("setMember", "设为普通成员", userId))
                }
                0->{
                    list.add(BottomSheetDialog.SheetItem("setElder", "设为长老", userId))
                }
            }
        }

        // Only a member with a higher role may mute or remove
        if(familyRole>0&&familyRole>role){
            // A positive remaining ban time means the member is muted, so the sheet offers lifting
            // the mute instead of setting one.
            if(bannedTimeLeft>0){
                list.add(BottomSheetDialog.SheetItem("unSilence", "解除禁言", userId))
            }else{
                list.add(BottomSheetDialog.SheetItem("setSilence", "禁言", userId))
            }
        }

        // Report is added for every member, whatever the roles.
        list.add(BottomSheetDialog.SheetItem("report", "举报", userId))

        if(familyRole>0&&familyRole>role){
            list.add(BottomSheetDialog.SheetItem("kick", "移出家族", R.color.red, userId))
        }

        BottomSheetDialog.create(this,this,list).show()
    }

    override fun getDataFailed(e: ApiException) {
        ToastUtils.getInstance().show(e.displayMessage)
        findViewById<PageStateLayout>(R.id.psl_state).showNetError()
    }

    override fun getMoreDataFailed(e: ApiException) {
        ToastUtils.getInstance().show(e.displayMessage)
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
    }


    /**
     * A second sheet of fixed mute durations. The item types it shows return to onSheetItemClick
     * as banned10m through banned3d.
     */
    private fun showBannedDialog(userId: String){
        val list= arrayListOf<BottomSheetDialog.SheetItem>()

        list.add(BottomSheetDialog.SheetItem("banned10m", "禁言10分钟", userId))
        list.add(BottomSheetDialog.SheetItem("banned1h", "禁言1小时", userId))
        list.add(BottomSheetDialog.SheetItem("banned6h", "禁言6小时", userId))
        list.add(BottomSheetDialog.SheetItem("banned1d", "禁言1天", userId))
        list.add(BottomSheetDialog.SheetItem("banned3d", "禁言3天", userId))



        BottomSheetDialog.create(this,this,list).show()
    }

    /**
     * The type string selects the action, and extraData is the user id stored in the sheet item.
     * The role codes sent are 0 member, 1 elder, 2 vice head and -1 for removal. Unmuting sends
     * null minutes with type 0. Muting sends minutes with type 1; for example, banned1d sends
     * 60*24 = 1440.
     */
    override fun onSheetItemClick(extraData: Any, type: String) {
        when(type){
            "setMember"->{
                mPresenter.setFamilyMemberRole(familyId,extraData as String,0)
            }
            "setWiseMaster"->{
                mPresenter.setFamilyMemberRole(familyId,extraData as String,2)
            }
            "setSilence"->{
                showBannedDialog(extraData as String)
            }
            "kick"->{
                mPresenter.setFamilyMemberRole(familyId,extraData as String,-1)
            }
            "setElder"->{
                mPresenter.setFamilyMemberRole(familyId,extraData as String,1)
            }
            "report"->{
                RouterUtils.startReport(this,extraData as String,
                    4)
            }
            "unSilence"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,null,0)
            }
            "banned10m"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,10,1)
            }
            "banned1h"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,60,1)
            }
            "banned6h"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,360,1)
            }
            "banned1d"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,60*24,1)
            }
            "banned3d"->{
                mPresenter.muteFamilyMember(familyId,extraData as String,60*24*3,1)
            }
        }
    }

    /**
     * First-page result. The page is appended to memberList, and the empty state is shown only if
     * the list is still empty afterwards.
     */
    override fun getDataSucceed(data: FamilyMemberListModel) {
        cursor=data.cursor
        memberList.addAll(data.familyMemberVos)
        if(memberList.isEmpty()){
            findViewById<PageStateLayout>(R.id.psl_state).showEmpty()
        }else{
            adapter?.notifyDataSetChanged()
            findViewById<PageStateLayout>(R.id.psl_state).showContent()
        }

    }

    /**
     * The row is found by indexOf, using equality with a probe model that carries only the member
     * id.
     */
    override fun setMemberPermsSucceed(req: SetFamilyMemberPermsReq) {
        val model= FamilyMemberWithBannedModel()

        model.userId=req.memberId

        val index=memberList.indexOf(model)

        // If no row matches, nothing is updated and no change event is posted.
        if(index<0)
            return

        val model1= memberList[index]
        // req.type is the role code sent from onSheetItemClick. Codes 0 to 2 set the role on the
        // existing row. Code -1 removes the row and lowers the title count; with a count of 1 the
        // result is 0, and the floor keeps it from going negative.
        when(req.type){
            0->{
                model1.role=0
                memberList[index]=model1
                adapter?.notifyItemChanged(index)
            }
            1->{
                model1.role=1
                memberList[index]=model1
                adapter?.notifyItemChanged(index)
            }
            2->{
                model1.role=2
                memberList[index]=model1
                adapter?.notifyItemChanged(index)
            }
            -1->{
                memberList.remove(model1)
                adapter?.notifyDataSetChanged()
                familyCount--
                if(familyCount<0){
                    familyCount=0
                }
                mActionBar.setTitle(ResourceUtils.getString(R.string.family_member_num_).format(familyCount))
            }
        }

        // Posted after any role change or removal of a member found in the list.
        RxBus.getDefault().post(FamilyMemberChanggedEvent())
    }

    /**
     * Applies a mute or unmute result to the matching row, using the same probe lookup as
     * setMemberPermsSucceed. A missing row is ignored.
     */
    override fun bannedOrUnBannedSucceed(req: FamilyMembersMuteReq) {
        val model= FamilyMemberWithBannedModel()

        model.userId=req.memberId

        val index=memberList.indexOf(model)

        if(index<0)
            return

        val model1= memberList[index]

        if(req.type==1){
            // Stores an absolute expiry time, not a duration. For example, minutes=60 gives now +
            // 60*60*1000 = now + 3,600,000 ms. Type 1 is only sent together with non-null minutes
            // from onSheetItemClick.
            model1.bannedTime=System.currentTimeMillis()+req.minutes!!*60*1000L
        }else{
            // -1 marks the member as not muted.
            model1.bannedTime=-1
        }

        memberList[index]=model1
        adapter?.notifyItemChanged(index)

    }
}

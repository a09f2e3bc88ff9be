/*
 * Shows one tab of users in a pull-to-refresh list, locally filtered. The nearby tab must pass a
 * location-permission check and a login check before the presenter loads; other tabs load at once.
 * The presenter answers through showPosters or appendPosters, which replace allUsers and rebuild
 * filteredUsers through matchesFilters. The adapter holds the filteredUsers object itself, so that
 * list is only ever cleared and refilled. RxBus events matching this fragment's position trigger
 * reloads and header updates, and a say-hi tap goes through presenter.checkAccost to
 * handleAccostCheck.
 */
package com.meldatra.flower.ui.destiny_new;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.App;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.PosterListModel;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.rxbus.event.LocationPostedEvent;
import com.meldatra.flower.rxbus.event.RefreshCompleteInfoEvent;
import com.meldatra.flower.rxbus.event.RefreshDestinyListEvent;
import com.meldatra.flower.rxbus.event.WhetherConnectedChangeEvent;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.shared.module.destiny.DestinyListPresenter;
import com.meldatra.shared.module.destiny.DestinyListView;
import com.meldatra.shared.module.destiny.NearbyPermissionCallback;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.shared.utils.LoginCallback;
import com.meldatra.shared.utils.LoginChecker;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.shared.widget.dialog.GiftDialogs;
import com.meldatra.shared.widget.dialog.NearbyFilterDialog;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class NewDestinyListFragment extends BaseMvpFragment<DestinyListView, DestinyListPresenter> implements DestinyListView, OnRefreshListener, NewDestinyListAdapter.PosterItemClickListener {

    /**
     * Host used for inflating, dialogs, routing and permission requests; assigned only in
     * newInstance.
     */
    public BaseActivity activity;

    // 用户主页信息，交给适配器展示
    public DestinyTabAndBannerModel.UserRichHomePageInfoVo  headerInfo = null;

    /**
     * Last list received from the presenter, unfiltered; filter changes are reapplied from here
     * without a new request.
     */
    public List<DestinyUserModel> allUsers = new ArrayList<>();
    /**
     * The exact list instance given to the adapter, so it must be refilled in place and never
     * reassigned.
     */
    public List<DestinyUserModel> filteredUsers = new ArrayList<>();

    public int genderFilter = -1;  // -1: 不限
    public int ageFilter = 0;      // 0: 不限, 1: 18-25, 2: 26-30, 3: 31+
    public int chatTypeFilter = -1; // -1: 不限, 1: 语音, 2: 视频
    public int priceFilter = 0;    // 0: 不限, 1: 10-20, 2: 21-35, 3: 36-50, 4: >50

    /**
     * Becomes true once loadList has sent a request, whatever its outcome, so a later
     * LocationPostedEvent does not load a second time.
     */
    public boolean dataLoaded = false;

    public String tabName;
    public String listType;
    public NewDestinyListAdapter adapter;
    public int position;
    /**
     * Both flags are fixed in newInstance from the account gender and passed to the adapter in
     * initViews.
     */
    public boolean showSayHi;
    public boolean showPrivateLetter;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;
    public LinearLayoutManager layoutManager;

    /**
     * The current filters are run against allUsers, and filteredUsers is refilled in the same
     * order, keeping the adapter's reference valid.
     */
    private void filterUsers() {
        filteredUsers.clear();
        Iterable<DestinyUserModel> filtered = CollectionUtils.select(allUsers, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                DestinyUserModel user = (DestinyUserModel) object;
                return matchesFilters(user);
            }
        });
        filteredUsers.addAll((List<DestinyUserModel>) filtered);
    }

    /**
     * Gender, age and chat-type checks return false early. Once all pass, an active price band
     * decides the result directly; with no band the user passes.
     */
    private boolean matchesFilters(DestinyUserModel user) {
        // 性别筛选
        if (genderFilter == 1 && 1 != user.getGender()) return false;
        // Only filter values 1 and 2 restrict gender; -1 or any other value lets every user
        // through.
        if (genderFilter == 2 && 2 != user.getGender()) return false;

        // 年龄筛选
        if (ageFilter == 1 && (user.getAge() < 18 || user.getAge() > 25)) return false;
        // The age bands are contiguous: 18–25 inclusive, then 26–30, then over 30. With ageFilter
        // 1 an age of 17 or 26 is rejected.
        if (ageFilter == 2 && (user.getAge() <= 25 || user.getAge() > 30)) return false;
        if (ageFilter == 3 && user.getAge() <= 30) return false;

        // 聊天类型筛选
        int chatType = chatTypeFilter == -1 ? 0 : chatTypeFilter;
        // A filter of -1 becomes 0, so the price checks below test either price instead of one
        // chat type's price.
        if (chatType == 1 && !user.isVoiceChat()) return false;
        if (chatType == 2 && !user.isVideoChat()) return false;

        // 价格筛选
        if (priceFilter == 1) { // 10-20
            // With a chat type chosen, only that type's price counts. A voice filter with voice
            // price 25 under band 1 falls through to the final line, which returns false because
            // chatType is not 0.
            if (chatType == 1 && user.getVoicePrice() >= 10 && user.getVoicePrice() <= 20) return true;
            if (chatType == 2 && user.getVideoPrice() >= 10 && user.getVideoPrice() <= 20) return true;
            return chatType == 0 && (user.getVoicePrice() >= 10 && user.getVoicePrice() <= 20 || user.getVideoPrice() >= 10 && user.getVideoPrice() <= 20);
        }
        // Example with chatType 0 under band 2: voice 30 and video 60 passes, because 20 < 30 <=
        // 35 even though 60 is outside the band.
        if (priceFilter == 2) { // 21-35
            if (chatType == 1 && user.getVoicePrice() > 20 && user.getVoicePrice() <= 35) return true;
            if (chatType == 2 && user.getVideoPrice() > 20 && user.getVideoPrice() <= 35) return true;
            return chatType == 0 && (user.getVoicePrice() > 20 && user.getVoicePrice() <= 35 || user.getVideoPrice() > 20 && user.getVideoPrice() <= 35);
        }
        if (priceFilter == 3) { // 36-50
            if (chatType == 1 && user.getVoicePrice() > 35 && user.getVoicePrice() <= 50) return true;
            if (chatType == 2 && user.getVideoPrice() > 35 && user.getVideoPrice() <= 50) return true;
            return chatType == 0 && (user.getVoicePrice() > 35 && user.getVoicePrice() <= 50 || user.getVideoPrice() > 35 && user.getVideoPrice() <= 50);
        }
        if (priceFilter == 4) { // >50
            if (chatType == 1 && user.getVoicePrice() > 50) return true;
            if (chatType == 2 && user.getVideoPrice() > 50) return true;
            return chatType == 0 && (user.getVoicePrice() > 50 || user.getVideoPrice() > 50);
        }
        return true;
    }

    /**
     * Takes ids from allUsers rather than filteredUsers, in server order, so users hidden by the
     * filters are still handed to toAnchorCard.
     */
    private ArrayList<String> collectUserIds() {
        ArrayList<String> userIds = new ArrayList<>();
        for (DestinyUserModel user : allUsers) {
            userIds.add(user.getUserId());
        }
        return userIds;
    }

    /**
     * Values are stored on fields, not in arguments. Gender-2 accounts get no private-letter
     * button and see say-hi only on the NEARBY tab; all other accounts get both.
     */
    public static NewDestinyListFragment newInstance(BaseActivity activity, String tabName, String listType, int position, DestinyTabAndBannerModel.UserRichHomePageInfoVo headerInfo) {
        NewDestinyListFragment fragment = new NewDestinyListFragment();
        fragment.activity = activity;
        fragment.tabName = tabName;
        fragment.listType = listType;
        fragment.position = position;
        fragment.headerInfo = headerInfo;
        if (2 == AccountManager.getGender()) {
            fragment.showPrivateLetter = false;
            fragment.showSayHi = "NEARBY".equals(listType);
        } else {
            fragment.showPrivateLetter = true;
            fragment.showSayHi = true;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.meldatra.flower.R.layout.fragment_destiny_list_new, null);
        // The @BindView fields must be filled before initViews and checkPermissionAndLoad, which
        // both use pslState.
        setUnbinder(ButterKnife.bind(this, rootView));

        initViews();
        // The first load starts as soon as the view is created.
        checkPermissionAndLoad();

        return rootView;
    }

    /**
     * The nearby tab needs coarse and fine location before loading. Without them a custom page
     * offers a button that requests them. Every other tab goes straight to loadList without a
     * login check.
     */
    private void checkPermissionAndLoad() {
        if ("NEARBY".equals(listType)) {
            String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // On API level 23, phones whose lowercased brand contains either listed string skip
            // the permission check and go to the login step.
            if (Build.VERSION.SDK_INT == 23) {
                String phoneBrand = CommonUtils.getPhoneBrand().toLowerCase(Locale.getDefault());
                if (phoneBrand.contains("oppo") || phoneBrand.contains("vivo")) {
                    checkLoginAndLoad();
                    return;
                }
            }
            if (EasyPermissions.hasPermissions(activity, perms)) {
                checkLoginAndLoad();
            } else {
                View errView = View.inflate(activity, com.meldatra.flower.R.layout.view_nearby_no_permissions, null);
                TextView toGranted = errView.findViewById(com.meldatra.flower.R.id.tv_to_granted);
                toGranted.setOnClickListener(v -> {
                    // Both permissions are requested through the host activity, and the outcome is
                    // handed to a NearbyPermissionCallback built on this fragment.
                    activity.requestPermissionsThenRun(perms, new NearbyPermissionCallback(this));
                });
                pslState.showCustomView(errView);
            }
        } else {
            loadList();
        }
    }

    /**
     * Reached only from the nearby path. A loading page covers the login attempt; success loads
     * the list, result code 11111 shows the empty page and any other code shows the error page.
     */
    private void checkLoginAndLoad() {
        if (App.getInstance().isLoggedIn()) {
            loadList();
        } else {
            showLoading();
            LoginChecker.getInstance().login(activity, new LoginCallback() {
                @Override
                public void onResult(int i) {
                    if (i == 11111) {
                        pslState.showEmpty();
                    } else {
                        pslState.showError();
                    }
                }

                @Override
                public void onSuccess() {
                    loadList();
                }
            });
        }
    }

    private void loadList() {
        // The request is sent before the flag is set; its results arrive later through the
        // DestinyListView callbacks.
        presenter.loadList(listType);
        dataLoaded = true;
    }

    /**
     * Each handler acts only when its event targets this fragment's position or concerns users the
     * adapter can locate. The location subscription exists only on the nearby tab.
     */
    private void registerEvents() {
        addSubscription(RxBus.getInstance().subscribe(RefreshDestinyListEvent.class, event -> {
            if (event.pos == position) {
                // In any page state other than 1, the full permission, login and load path runs
                // again; in state 1 only a refresh is requested.
                if (pslState.getCurrentState() != 1) {
                    checkPermissionAndLoad();
                } else {
                    presenter.refreshList(listType);
                }
            }
        }));

        addSubscription(RxBus.getInstance().subscribe(RefreshCompleteInfoEvent.class, event -> {
            if (event.pos == position) {
                if (pslState.getCurrentState() != 1) {
                    // The new header is stored before reloading so that showPosters passes it to
                    // the adapter.
                    headerInfo = event.getUserRichHomePageInfoVo();
                    checkPermissionAndLoad();
                } else {
                    // In state 1 no reload happens, so the header goes straight to the adapter
                    // with a full redraw.
                    headerInfo = event.getUserRichHomePageInfoVo();
                    adapter.setHeaderInfo(headerInfo);
                    adapter.notifyDataSetChanged();
                }
            }
        }));

        addSubscription(RxBus.getInstance().subscribe(AddSayHiUserEvent.class, event -> {
            // A null layout manager means initViews has not finished, so there are no rows to
            // animate.
            if (layoutManager == null) return;
            int first = layoutManager.findFirstVisibleItemPosition();
            int pos = adapter.indexOfUser(event.getUid());
            if (pos == -1) return;
            // Child views are indexed from the first visible row. With first 4 and adapter
            // position 6, child 2 is used; an off-screen row gives null and the handler stops.
            View view = rvList.getChildAt(pos - first);
            if (view == null) return;
            NewDestinyListAdapter.NewDestinyListHolder holder = (NewDestinyListAdapter.NewDestinyListHolder) rvList.getChildViewHolder(view);
            if (holder == null) return;
            adapter.playSayHiAnimation(holder.svgaAnim);
            adapter.notifyItemChanged(pos);
        }));

        addSubscription(RxBus.getInstance().subscribe(WhetherConnectedChangeEvent.class, event -> {
            if (layoutManager == null) return;
            // Unlike the say-hi handler, this marks the user whether or not the row is visible.
            adapter.markUserConnected(event.getUid());
        }));

        if ("NEARBY".equals(listType)) {
            addSubscription(RxBus.getInstance().subscribe(LocationPostedEvent.class, event -> {
                if (!dataLoaded) {
                    loadList();
                }
            }));
        }
    }

    /**
     * Builds the list before any data exists; the adapter reads filteredUsers, which stays empty
     * until showPosters runs.
     */
    private void initViews() {
        pslState.setOnPageStateClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is active; no page of more items is ever requested.
        srlRefresh.setEnableLoadMore(false);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);

        adapter = new NewDestinyListAdapter(activity, null, filteredUsers, showSayHi, showPrivateLetter);
        rvList.setAdapter(adapter);
        adapter.setOnPosterItemClickListener(this);

        // Zero durations and no change animations make notifyItemChanged and
        // notifyItemRangeChanged redraw rows in place without the default crossfade.
        RecyclerView.ItemAnimator itemAnimator = rvList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
            itemAnimator.setChangeDuration(0L);
            itemAnimator.setMoveDuration(0L);
            itemAnimator.setRemoveDuration(0L);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Registration comes last because the handlers use adapter, layoutManager and rvList.
        registerEvents();
    }

    // 按所在 tab 区分事件名
    private void reportClick(String action) {
        // Any tab name other than these three sends no report.
        switch (tabName) {
            case "推荐":
                reportEvent("缘分（推荐）", action);
                break;
            case "关注":
                reportEvent("缘分（关注）", action);
                break;
            case "新人":
                reportEvent("缘分（新人）", action);
                break;
        }
    }

    public void showFilterDialog() {
        reportClick("筛选");
        // While gender is unset, the dialog starts on the opposite gender of the account.
        // genderFilter itself stays -1 until the user confirms.
        int gender = genderFilter;
        if(gender == -1){
            if (2 == AccountManager.getGender()) {
                gender = 1;
            } else if (1 == AccountManager.getGender()) {
                gender = 2;
            }
        }
        // An unset chat type opens the dialog on 2. Confirming without changing it then stores 2,
        // which limits the list to video-chat users.
        int ct = chatTypeFilter == -1 ? 2 : chatTypeFilter;
        NearbyFilterDialog dialog = NearbyFilterDialog.factory.create(activity, gender, ageFilter, ct, priceFilter);
        dialog.setOnFindListener(new NearbyFilterDialog.OnFilterListener() {
            @Override
            public void onFilter(int gender, int age, int chatType, int price) {
                // Every confirm overwrites all four filters and refilters the cached allUsers
                // without contacting the server.
                genderFilter = gender;
                ageFilter = age;
                chatTypeFilter = chatType;
                priceFilter = price;
                filterUsers();
                if(filteredUsers.isEmpty()){
                    pslState.showEmpty();
                }else{
                    pslState.showContent();
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    @NonNull
    public DestinyListPresenter createPresenter() {
        return new DestinyListPresenter();
    }

    @Override
    public DestinyListView getMvpView() {
        return this;
    }

    @Override
    public void onRetryLoad() {
        checkPermissionAndLoad();
    }

    @Override
    public void onEmptyRetry() {
        checkPermissionAndLoad();
    }
    @Override
    public void openLocationSettings() {
        RouterUtils.toLocationSettings(activity);
    }

    @Override
    public void showLoading() {
        pslState.showLoading();
    }

    @Override
    public void showNetError() {
        pslState.showError();
    }

    @Override
    public void showLoadingDialog() {
        getLoadingDialog(activity).show();
    }
    @Override
    public void hideLoadingDialog() {
        getLoadingDialog(activity).dismiss();
    }
    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator; appendPosters does the same itself.
        srlRefresh.finishRefresh();
    }

    @Override
    public void showPosters(PosterListModel posterListModel) {
        // A full replacement that reapplies the current filters, so a reload keeps the user's
        // filter choices.
        allUsers.clear();
        allUsers.addAll(posterListModel.getAnchorList());
        filterUsers();

        // Passes along whatever header is stored, which may still be null if none was supplied or
        // received.
        adapter.setHeaderInfo(headerInfo);
        adapter.notifyDataSetChanged();

        if(filteredUsers.isEmpty()){
            pslState.showEmpty();
        }else{
            pslState.showContent();
        }
    }

    /**
     * Like showPosters, this replaces allUsers entirely, but it does not pass the header and it
     * picks a lighter redraw when possible.
     */
    @Override
    public void appendPosters(PosterListModel posterListModel) {
        int size = filteredUsers.size();

        allUsers.clear();
        allUsers.addAll(posterListModel.getAnchorList());
        filterUsers();

        if(filteredUsers.isEmpty()){
            pslState.showEmpty();
        }else{
            pslState.showContent();
        }
        // If the filtered count is unchanged (10 before, 10 after), only rows 0–9 are rebound; any
        // other count, such as 12, redraws everything.
        if (filteredUsers.size() == size) {
            adapter.notifyItemRangeChanged(0, filteredUsers.size());
        } else {
            adapter.notifyDataSetChanged();
        }
        srlRefresh.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only a refresh is requested here; the indicator stops when the presenter calls
        // finishRefresh or appendPosters.
        presenter.refreshList(listType);
    }

    @Override
    public void onSayHiClick(DestinyUserModel user) {
        // Unless the checks are skipped, a tap needs a current user and an IM account. Gender-2
        // accounts must also be verified, otherwise the verify flow opens and nothing is sent.
        if (!CommonUtils.skipUserChecks()) {
            if (AccountManager.getCurrentUser() == null) return;
            if (AccountManager.getImAccount() == null) return;
            if (2 == AccountManager.getGender() && !AuthChecker.isVerified()) {
                AuthChecker.requestVerify(activity);
                return;
            }
        }
        // The presenter's answer comes back through handleAccostCheck with the same user.
        presenter.checkAccost(user);
    }

    @Override
    public void onPrivateLetterClick(String userId, String name) {
        RouterUtils.toPrivateLetter(activity, userId, name);
    }

    @Override
    public void onItemClick(String userId) {
        // The presenter answers through showAnchorCard, which adds the ids of every loaded user.
        presenter.loadAnchorCard(userId);
    }

    @Override
    public void onCompleteInfoClick() {
        RouterUtils.openEditProfile(activity);
    }

    @Override
    public void openProfile(String uid) {
        reportClick("个人主页");
        RouterUtils.toUserProfile(activity, uid);
    }

    @Override
    public void showAnchorCard(String uid, AnchorCardInfo anchorCardInfo) {
        ArrayList<String> userIds = collectUserIds();
        RouterUtils.toAnchorCard(activity, userIds, uid, anchorCardInfo);
    }

    @Override
    public void handleAccostCheck(DestinyUserModel user, CheckAccostNumVo checkAccostNumVo) {
        if (AccountManager.getGender() == 2) {
            if ("NEARBY".equals(listType)) {
                IMMessageSender.getInstance().sendAccostFromNearby(user.getUserId(), true);
            } else {
                IMMessageSender.getInstance().sendAccost(user.getUserId());
            }
        } else if (checkAccostNumVo.isTalkedUpToday()) {
            if ("NEARBY".equals(listType)) {
                RouterUtils.toChat(activity, user.getUserId(), user.getNickname(), user.getAvatar(), true);
            } else {
                // This branch runs only when isTalkedUpToday is true, so both tabs pass true here.
                RouterUtils.toChat(activity, user.getUserId(), user.getNickname(), user.getAvatar(), checkAccostNumVo.isTalkedUpToday());
            }
        } else {
            if (checkAccostNumVo.getRemainingConversationsNum() > 0) {
                if (checkAccostNumVo.isExceedHitOnLine()) {
                    if ("NEARBY".equals(listType)) {
                        RouterUtils.toChat(activity, user.getUserId(), user.getNickname(), user.getAvatar(), true);
                    } else {
                        // Here isTalkedUpToday is false, so only the NEARBY tab passes true.
                        RouterUtils.toChat(activity, user.getUserId(), user.getNickname(), user.getAvatar(), checkAccostNumVo.isTalkedUpToday());
                    }
                } else {
                    // Example: 3 remaining conversations with exceedHitOnLine false opens the gift
                    // dialog with the remaining free-gift count.
                    GiftDialogs.freeGift.create(activity, user.getUserId(), checkAccostNumVo.getRemainingFreeGifts()).show();
                }
            } else {
                VipRechargeDialog.showDialog(activity, 16);
            }
        }
    }
}

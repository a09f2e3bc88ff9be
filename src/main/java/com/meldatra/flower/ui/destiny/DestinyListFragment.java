/*
 * Shows one channel's banners and user cards in a two-column grid, loaded through
 * DestinyListPresenter and filtered on the device by gender, age, chat type and price. The
 * presenter answers in onLoadSuccess or onRefreshSuccess. Both refill banners and users, rebuild
 * filteredUsers, pick the empty or content page state, reset the item decorations and notify the
 * adapter. showFilterDialog writes the four filter fields and reruns the same pass on the users
 * already held, without a request. A RefreshDestinyListEvent whose pos equals tabPosition triggers
 * a load or a refresh, and a user click fetches a card that opens with the ids of all loaded
 * users.
 */
package com.meldatra.flower.ui.destiny;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.PosterListModel;
import com.meldatra.flower.rxbus.event.RefreshDestinyListEvent;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.shared.module.destiny.DestinyListPresenter;
import com.meldatra.shared.module.destiny.DestinyListView;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.utils.RouterUtils;
import common.flower.app.widget.dialog.FilterDialog;
import common.flower.app.widget.BannerItemDecoration;
import common.flower.app.widget.GridItemDecoration;

import j.a.a.a.k_2;
import j.a.a.a.p0;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks, the pull-to-refresh listener and the adapter's click
 * callbacks, so initViews passes this same object to all three.
 */
public class DestinyListFragment extends BaseMvpFragment<DestinyListView, DestinyListPresenter> implements DestinyListView, OnRefreshListener, DestinyListAdapter.OnDestinyItemClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;

    @BindView(R.id.psl_state)
    public PageStateLayout pslState;

    public BaseActivity activity;
    public DestinyListAdapter adapter;

    public List<Banner> banners = new ArrayList<>();
    /**
     * Full unfiltered result of the latest load or refresh. collectUserIds reads this list, so the
     * card screen gets every loaded id, not only the visible ones.
     */
    public List<DestinyUserModel> users = new ArrayList<>();

    /**
     * The list given to the adapter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps working on the same object.
     */
    public List<DestinyUserModel> filteredUsers = new ArrayList<>();

    public String category;
    public int tabPosition;
    public String channelId;

    public GridLayoutManager layoutManager;
    public BannerItemDecoration bannerDecoration;
    public GridItemDecoration gridDecoration;

    /**
     * -1 and 0 are the "no restriction" defaults. matchesFilter ignores any code it does not test
     * for, and showFilterDialog swaps -1 gender and chat type for dialog defaults.
     */
    public int genderFilter = -1;
    public int ageFilter = 0;
    public int chatTypeFilter = -1;
    public int priceFilter = 0;

    /**
     * Values go into fields and an arguments Bundle, from which they are restored after
     * recreation. activity must be set before onCreateView because initViews and the loading
     * dialog use it.
     */
    public static DestinyListFragment newInstance(BaseActivity activity, String category
            , String channelId
    , int tabPosition){
        DestinyListFragment fragment = new DestinyListFragment();
        fragment.activity = activity;
        fragment.category = category;
        fragment.channelId = channelId;
        fragment.tabPosition = tabPosition;
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("channelId", channelId);
        args.putInt("tabPosition", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments win over the fields set in newInstance, because the system recreates the
        // fragment without newInstance and those fields are then empty.
        Bundle args = getArguments();
        if (args != null) {
            category = args.getString("category");
            channelId = args.getString("channelId");
            tabPosition = args.getInt("tabPosition");
        }
        // After recreation activity is null, so the host is used when it is a BaseActivity.
        // Otherwise activity stays null and initViews and the dialogs get null.
        if (activity == null && getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(com.meldatra.flower.R.layout.fragment_destiny_list, null);
        // Must run before initViews, which uses rvList, srlRefresh and pslState. The unbinder goes
        // to the base class.
        setUnbinder(ButterKnife.bind(this, view));
        initViews();
        loadData();
        return view;
    }

    private void registerEventBus(){
        addSubscription(RxBus.getInstance().listen(RefreshDestinyListEvent.class,
                it->{
                    // Only the tab at the matching position reacts. When the page-state layout
                    // reports state 1, a refresh is made; in any other state a full load runs
                    // through loadData.
                    if(it.pos == tabPosition){
                        if(pslState.getCurrentState() != 1){
                            loadData();
                        }else {
                            presenter.refreshPosterList(channelId);
                        }
                    }
                }));
    }

    private void loadData(){
        // Shared by the first load, both retry callbacks and the event handler. The result arrives
        // in onLoadSuccess.
        presenter.loadPosterList(channelId);
    }

    private void initViews(){
        // The loading state is shown before the first request so the page has a state while it
        // waits.
        showLoadingState();
        pslState.setOnPageStateClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.s(false);
        // Two columns. refreshDecorations later replaces the span lookup, depending on whether
        // banners exist.
        layoutManager = new GridLayoutManager(activity, 2);
        rvList.setLayoutManager(layoutManager);
        // The adapter gets filteredUsers rather than users, so only users passing matchesFilter
        // are listed.
        adapter = new DestinyListAdapter(activity, banners,  filteredUsers);
        rvList.setAdapter(adapter);
        adapter.setOnPosterItemClickListener(this);
        // Change animations are turned off so the range-changed notify in onRefreshSuccess rebinds
        // rows in place. The cast requires the list's animator to be a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = rvList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.a(0L);
            itemAnimator.b(0L);
            itemAnimator.c(0L);
            itemAnimator.d(0L);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Registered last, after views are bound, because the handler reads pslState.
        registerEventBus();
    }

    /**
     * Called after every load, refresh and filter change. Both old decorations are removed first
     * so they never stack. Example: with banners and 5 users, position 0 spans both columns and
     * positions 1–5 take one each; with no banners every position takes one column.
     */
    private void refreshDecorations(){
        if(bannerDecoration != null) {
            rvList.removeItemDecoration(bannerDecoration);
        }
        if(this.gridDecoration != null) {
            rvList.removeItemDecoration(this.gridDecoration);
        }
        if(!banners.isEmpty()) {
            // the banner row spans the full width of the grid
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? layoutManager.getSpanCount() : 1;
                }
            });
            bannerDecoration = new BannerItemDecoration();
            rvList.addItemDecoration(bannerDecoration);
        }else {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
            this.gridDecoration = new GridItemDecoration();
            rvList.addItemDecoration(this.gridDecoration);
        }
    }

    @NonNull
    @Override
    public DestinyListPresenter createPresenter() {
        return new DestinyListPresenter();
    }

    @Override
    public DestinyListView getMvpView() {
        return this;
    }


    @Override
    public void onBannerClick(String cmd) {
        // The click is reported before the banner command is opened.
        reportTabClick("banner");
        UrlOpener.open(cmd, activity);
    }

    @Override
    public void onUserClick(String userId) {
        reportTabClick("主播信息");
        // Only requests the card; it opens in showAnchorCard once the presenter answers.
        presenter.loadAnchorCard(userId);
    }

    @Override
    public void onEmptyAction() {
        loadData();
    }

    @Override
    public void onEmptyStateAction() {
        loadData();
    }

    @Override
    public void showLoadingState() {
        pslState.showLoading();
    }

    @Override
    public void showErrorState() {
        pslState.showError();
    }

    /**
     * This method and showContentState do nothing; the fragment chooses empty or content itself in
     * the success callbacks and the filter callback.
     */
    @Override
    public void showEmptyState() {

    }

    @Override
    public void showContentState() {

    }

    @Override
    public void finishRefreshing() {
        srlRefresh.h();
    }

    @Override
    public void showLoadingDialog() {
        // Needs activity to be non-null.
        getLoadingDialog(activity).show();
    }

    @Override
    public void hideLoadingDialog() {
        getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onLoadSuccess(PosterListModel posterListModel) {
        banners.clear();
        banners.addAll(posterListModel.getBanners());
        users.clear();
        users.addAll(posterListModel.getAnchorList());
        applyFilter();
        if(filteredUsers.isEmpty() && banners.isEmpty()){
            pslState.showEmpty();
        }else {
            refreshDecorations();
            pslState.showContent();
        }
        adapter.notifyDataSetChanged();
    }

    private void applyFilter(){
        filteredUsers.clear();
        // filteredUsers is rebuilt from what k_2.g returns for users and an evaluate callback that
        // casts each object to DestinyUserModel and calls matchesFilter.
        filteredUsers.addAll(k_2.g(users, new p0() {
            @Override
            public boolean evaluate(Object object) {
                return matchesFilter((DestinyUserModel) object);
            }
        }));
    }

    @Override
    public void onRefreshSuccess(PosterListModel posterListModel) {
        // The old size is taken before clearing. Example: 1 banner and 8 users before and after
        // gives 9 == 9, so rows 0–8 are marked changed; 9 before and 7 after forces a full
        // notifyDataSetChanged.
        int oldSize = banners.size() + filteredUsers.size();
        banners.clear();
        banners.addAll(posterListModel.getBanners());
        users.clear();
        users.addAll(posterListModel.getAnchorList());
        applyFilter();
        if(filteredUsers.isEmpty() && banners.isEmpty()){
            pslState.showEmpty();
        }else {
            refreshDecorations();
            pslState.showContent();
        }
        int newSize = banners.size() + filteredUsers.size();
        if(newSize == oldSize){
            adapter.notifyItemRangeChanged(0, banners.size() + filteredUsers.size());
        }else {
            adapter.notifyDataSetChanged();
        }
        srlRefresh.h();
    }

    @Override
    public void onUpdateComplete(String userId, String status) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshPosterList(channelId);
    }

    /**
     * Checks run in order and the first failing one returns false. When a price band is set, its
     * result is returned directly. Example: female filter 2, age filter 1, user gender 2 aged 24
     * with no price filter gives true.
     */
    private boolean matchesFilter(DestinyUserModel user){
        if(genderFilter == 1 && 1 != user.getGender()){
            return false;
        }
        if(genderFilter == 2 && 2 != user.getGender()){
            return false;
        }
        // Age bands: 1 keeps 18 to 25 inclusive, 2 keeps above 25 up to 30, and 3 keeps above 30.
        // An age of 25 matches only band 1, and 30 only band 2.
        if(ageFilter == 1 && (user.getAge() < 18 || user.getAge() > 25)){
            return false;
        }
        if(ageFilter == 2 && (user.getAge() <= 25 || user.getAge()  > 30)){
            return false;
        }
        if(ageFilter == 3 && (user.getAge() <= 30)){
            return false;
        }
        // an unset chat type (-1) filters like "any" (0)
        int call = chatTypeFilter == -1 ? 0 : chatTypeFilter;
        // With call 1 only voice-enabled users pass, with 2 only video-enabled ones; 0 passes
        // both.
        if(call == 1 && !user.isVoiceChat()){
            return false;
        }
        if(call == 2 && !user.isVideoChat()){
            return false;
        }
        // Each band tests the price of the chosen chat type, and call 0 accepts either price.
        // Bands: 1 is 10 to 20 inclusive, 2 above 20 to 35, 3 above 35 to 50, 4 above 50. Example:
        // call 0, voice 15, video 40, band 3 gives true through video. Any call value other than
        // 0, 1 or 2 makes every band return false.
        if(priceFilter == 1){
            if(call == 1 && user.getVoicePrice() >= 10 && user.getVoicePrice() <= 20){
                return true;
            }
            if(call == 2 && user.getVideoPrice() >= 10 && user.getVideoPrice() <= 20){
                return true;
            }
            if(call == 0 && (user.getVoicePrice() >= 10 && user.getVoicePrice() <= 20 ||
                    user.getVideoPrice() >= 10 && user.getVideoPrice() <= 20)){
                return true;
            }
            return false;
        }
        if(priceFilter == 2){
            if(call == 1 && user.getVoicePrice() > 20 && user.getVoicePrice() <= 35){
                return true;
            }
            if(call == 2 && user.getVideoPrice() > 20 && user.getVideoPrice() <= 35){
                return true;
            }
            if(call == 0 && (user.getVoicePrice() > 20 && user.getVoicePrice() <= 35 ||
                    user.getVideoPrice() > 20 && user.getVideoPrice() <= 35)){
                return true;
            }
            return false;
        }
        if(priceFilter == 3){
            if(call == 1 && user.getVoicePrice() > 35 && user.getVoicePrice() <= 50){
                return true;
            }
            if(call == 2 && user.getVideoPrice() > 35 && user.getVideoPrice() <= 50){
                return true;
            }
            if(call == 0 && (user.getVoicePrice() > 35 && user.getVoicePrice() <= 50 ||
                    user.getVideoPrice() > 35 && user.getVideoPrice() <= 50)){
                return true;
            }
            return false;
        }
        if(priceFilter == 4){
            if(call == 1 && user.getVoicePrice() > 50 ){
                return true;
            }
            if(call == 2 && user.getVideoPrice() > 50 ){
                return true;
            }
            if(call == 0 && (user.getVoicePrice() > 50 ||
                    user.getVideoPrice() > 50)){
                return true;
            }
            return false;
        }
        // No price band (0 or an unknown code): every user that passed the earlier checks is kept.
        return true;
    }

    private void reportTabClick(String name){
        // category must be non-null here, since a switch on a null String throws
        // NullPointerException. Categories not listed send no event.
        switch (category){
            case "推荐":
                reportEvent("缘分（推荐）", name);
                break;
            case "关注":
                reportEvent("缘分（关注）", name);
                break;
            case "新人":
                reportEvent("缘分（新人）", name);
                break;
        }
    }

    /**
     * The dialog opens with the current filter values, and its result replaces all four fields
     * together.
     */
    public void showFilterDialog(){
        reportTabClick("筛选");
        // default to showing the opposite gender of the current user
        int gender = genderFilter;
        if (gender == -1) {
            // If the account gender is neither 1 nor 2, the dialog gets -1.
            if (2 == AccountManager.getGender()) {
                gender = 1;
            } else if (1 == AccountManager.getGender()) {
                gender = 2;
            }
        }
        // The dialog shows an unset chat type as 2, while matchesFilter reads unset as 0.
        // Confirming stores whatever the dialog returns.
        int call = chatTypeFilter == -1 ? 2 : chatTypeFilter;
        FilterDialog dialog = FilterDialog.Companion.newInstance(activity , gender, ageFilter, call, priceFilter);
        dialog.setOnFindListener(new FilterDialog.OnFindListener() {
            @Override
            public void onFind(int genderFilter, int ageFilter, int chatTypeFilter, int priceFilter) {
                // Confirming re-filters the users already held, with no network call. It then
                // reruns the same state, decoration and notify steps as a load.
                DestinyListFragment.this.genderFilter = genderFilter;
                DestinyListFragment.this.ageFilter = ageFilter;
                DestinyListFragment.this.chatTypeFilter = chatTypeFilter;
                DestinyListFragment.this.priceFilter = priceFilter;
                applyFilter();
                if (filteredUsers.isEmpty() && banners.isEmpty()) {
                    pslState.showEmpty();
                } else {
                    refreshDecorations();
                    pslState.showContent();
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    public void showAnchorCard(String userId, AnchorCardInfo cardInfo) {
        // Ids come from the unfiltered users list, in load order, with the clicked user passed
        // separately.
        ArrayList<String> filterData = collectUserIds();
        RouterUtils.openAnchorCard(activity, filterData, userId, cardInfo);
    }

    private ArrayList<String> collectUserIds(){
        ArrayList<String> result = new ArrayList<>();
        for(DestinyUserModel userModel : users){
            result.add(userModel.getUserId());
        }
        return result;
    }

}

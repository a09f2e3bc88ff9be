/*
 * Shows one contact list page in an MVP setup. The fragment asks ContactsListPresenter for pages
 * of FriendModel using a cursor, and the presenter answers through the ContactsListView methods.
 * The first load starts in onCreateView, pull-to-refresh resets the cursor and reloads, and
 * load-more sends the cursor from the last response. Load-more stays disabled until a refresh
 * result arrives. A say-hi tap passes local checks, then goes to the presenter's checkAccostNum,
 * and handleAccostCheck then sends a greeting, opens a chat or shows a dialog. An RxBus event
 * clears the accost flag on the matching row.
 */
package com.meldatra.flower.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.FriendListModel;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import app.common.core.module.contacts.ContactsListPresenter;
import app.common.core.module.contacts.ContactsListView;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.shared.widget.dialog.GiftDialogs;

import java.util.ArrayList;
import java.util.List;

public class ContactsListFragment extends BaseMvpFragment<ContactsListView, ContactsListPresenter>
        implements ContactsListView, OnRefreshListener, OnLoadMoreListener, ContactsListAdapter.OnContactsClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;
    /**
     * The adapter holds this same list object, so results replace its contents in place. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    public List<FriendModel> friends = new ArrayList<>();
    public ContactsListAdapter friendAdapter;
    public BaseActivity baseActivity;
    /**
     * Paging token copied from each response and sent with load-more. It is reset on refresh.
     */
    public String cursor = "";

    public int listType;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.meldatra.flower.R.layout.fragment_contacts_list, null);
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);
        if (getArguments() != null) {
            // A value in the arguments overrides the field. After recreation only the arguments
            // survive, and without the key the field's current value is kept.
            listType = getArguments().getInt("listType", listType);
        }
        // Fallback for a fragment created without newInstance: the host is used if it is a
        // BaseActivity, otherwise baseActivity stays null.
        if (baseActivity == null && getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        // initViews must run before loadFriends and the event subscription, because their
        // callbacks use friendAdapter.
        initViews();
        loadFriends();
        subscribeAddSayHiEvent();
        return view;
    }

    private void subscribeAddSayHiEvent() {
        // The event's uid clears the accost flag on the first matching row and redraws only that
        // row.
        addDisposable(RxBus.getInstance().subscribe(AddSayHiUserEvent.class,
                addSayHiUserEvent -> friendAdapter.clearTextAccost(addSayHiUserEvent.getUid())));
    }

    private void initViews() {
        pslState.setOnPageStateClickListener(this);
        srlRefresh.setOnRefreshListener((OnRefreshListener)this);
        srlRefresh.setOnLoadMoreListener((OnLoadMoreListener)this);
        // Stays off until onFriendsRefreshed enables it, so load-more never runs before a cursor
        // has been received.
        srlRefresh.setEnableLoadMore(false);
        // baseActivity must already be set (newInstance, else the host activity), since the layout
        // manager and the adapter are built with it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        rvList.setLayoutManager(layoutManager);
        friendAdapter = new ContactsListAdapter(baseActivity, listType,this.friends);
        friendAdapter.setOnContactsClickListener(this);
        rvList.setAdapter(friendAdapter);
    }

    private void loadFriends() {
        // Passes false where onRefresh passes true, and uses the current cursor rather than
        // resetting it.
        mPresenter.loadFriendList(listType, cursor,
                false);
    }

    /**
     * listType is also kept in the arguments, so a fragment the system recreates loads the same
     * list.
     */
    public static ContactsListFragment newInstance(BaseActivity baseActivity, int listType) {
        // listType is set on the field as well as in the arguments, so the field is correct even
        // before onCreateView reads the arguments.
        ContactsListFragment contactsListFragment = new ContactsListFragment();
        contactsListFragment.listType = listType;
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        contactsListFragment.setArguments(args);
        contactsListFragment.baseActivity = baseActivity;
        return contactsListFragment;
    }

    /**
     * Retrying reuses the current cursor. Only onRefresh resets it.
     */
    @Override
    public void onPageRetry() {
        loadFriends();
    }

    @Override
    public void onEmptyRetry() {
        loadFriends();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the cursor saved from the most recent refresh or load-more response.
        mPresenter.loadMoreFriendList(listType, cursor);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        cursor = "";
        mPresenter.loadFriendList(listType, cursor, true);

    }

    @Override
    public void showLoading() {
        // The loading dialog is fetched for baseActivity on every show and hide call.
        getLoadingDialog(baseActivity).show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog(baseActivity).dismiss();
    }


    @Override
    public void showLoadingState() {
        pslState.showLoading();
    }

    /**
     * Switches the page to its error state and stops the refresh indicator.
     */
    @Override
    public void showListAndFinishRefresh() {
        pslState.showError();
        srlRefresh.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        srlRefresh.finishLoadMore();
    }

    /**
     * Load-more stays off until the next refresh result enables it again.
     */
    @Override
    public void showEndOfList() {
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.finishLoadMore();
    }

    @NonNull
    @Override
    public ContactsListPresenter createPresenter() {
        return new ContactsListPresenter();
    }

    @Override
    public ContactsListView getMvpView() {
        return this;
    }

    @Override
    public void onFriendsRefreshed(FriendListModel friendListModel) {
        // clear plus addAll keeps the list object the adapter holds. An empty result shows the
        // empty state, and every refresh re-enables load-more.
        cursor = friendListModel.getCursor();
        this.friends.clear();
        this.friends.addAll(friendListModel.getUserList());
        if (friends.isEmpty()) {
            pslState.showEmpty();
        } else {
            pslState.showContent();
        }
        srlRefresh.finishRefresh();
        friendAdapter.notifyDataSetChanged();
        srlRefresh.setEnableLoadMore(true);

    }

    @Override
    public void onFriendsLoadedMore(FriendListModel friendListModel) {
        // appendFriends already notifies the inserted range, and notifyDataSetChanged then rebinds
        // every row.
        cursor = friendListModel.getCursor();
        friendAdapter.appendFriends(friendListModel.getUserList());
        friendAdapter.notifyDataSetChanged();
        srlRefresh.finishLoadMore();
        srlRefresh.setEnableLoadMore(true);
    }

    @Override
    public void onSayHi(FriendModel friendModel) {

        // Unless checks are skipped, the tap is dropped silently when user info or login info is
        // missing. A gender-2 user who is not authenticated is sent to authentication instead.
        // Everyone else goes straight to the presenter.
        if (!CommonUtils.isCheckSkipped()) {
            if (AccountManager.getUserInfo() == null) return;
            if (AccountManager.getLoginInfo() == null) return;
            if (2 == AccountManager.getUserGender()) {
                if (!AuthChecker.isAuthenticated()) {
                    AuthChecker.requestAuthentication(baseActivity);
                    return;
                }
            }
        }
        mPresenter.checkAccostNum(friendModel);
    }

    @Override
    public void onChat(FriendModel friendModel) {
        RouterUtils.openChat((Context) baseActivity, friendModel.getUserId(), friendModel.getNickname());
    }

    @Override
    public void handleAccostCheck(FriendModel friendModel, CheckAccostNumVo checkAccostNumVo) {
        // The order of checks decides the outcome. A gender-2 user always sends a greeting
        // whatever the counts. Otherwise, having talked today opens the chat, and zero or fewer
        // remaining conversations shows the VIP dialog. Not exceeding the online limit shows the
        // free gift dialog, and anything else opens the chat. For example, not talked today, 3
        // remaining and not exceeded shows the gift dialog.
        if (AccountManager.getUserGender() == 2) {
            IMMessageSender.getInstance().sendAccost(friendModel.getUserId());
        } else if (checkAccostNumVo.isTalkedUpToday()) {
            RouterUtils.openChatWithAvatar(baseActivity, friendModel.getUserId(), friendModel.getNickname(), friendModel.getAvatar());
        } else if (checkAccostNumVo.getRemainingConversationsNum() <= 0) {
            VipRechargeDialog.showDialog(baseActivity, 16);
        } else if (!checkAccostNumVo.isExceedHitOnLine()) {
            GiftDialogs.freeGift.create(baseActivity, friendModel.getUserId(), checkAccostNumVo.getRemainingFreeGifts()).show();
        } else {
            RouterUtils.openChatWithAvatar(baseActivity, friendModel.getUserId(), friendModel.getNickname(), friendModel.getAvatar());
        }
    }


    @Override
    public void onItemClick(FriendModel friendModel) {
        RouterUtils.openUserProfile(baseActivity, friendModel.getUserId());
    }


}

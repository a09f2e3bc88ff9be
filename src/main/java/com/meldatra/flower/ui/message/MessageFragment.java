/*
 * Shows the signed-in user's recent chat conversations in a list, with a header holding a "seen
 * me" card and a family card. Loading always goes through loadData: it sets the loading flag and
 * asks the presenter for recent contacts. The presenter answers through onRecentContactsLoaded or
 * onRecentContactsLoadFailed, which refresh both header cards, replace the shared list and clear
 * the flag on the UI thread. RxBus events and the IM recent-contact observer trigger reloads, or
 * redraw only rows. Long-pressing a row opens a pin/delete menu whose results come back through
 * the set-top and cancel-top callbacks.
 */
package com.meldatra.flower.ui.message;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.funnychat.mask.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.meldatra.flower.App;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImJoinFamilyModel;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.rxbus.event.CreateFamilySucceedEvent;
import com.meldatra.flower.rxbus.event.FamilyClosedEvent;
import com.meldatra.flower.rxbus.event.FamilyExitedEvent;
import com.meldatra.flower.rxbus.event.FamilyRemoveMemberEvent;
import com.meldatra.flower.rxbus.event.ImCleanAllMessageEvent;
import com.meldatra.flower.rxbus.event.ImLoginFailedEvent;
import com.meldatra.flower.rxbus.event.ImLoginSucceedEvent;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.ImOnLineStateChangeEvent;
import com.meldatra.flower.rxbus.event.ImTopNewEvent;
import com.meldatra.flower.rxbus.event.ImUserInfoEvent;
import com.meldatra.flower.rxbus.event.RefreshMessageListEvent;
import com.meldatra.flower.rxbus.event.SeenMeChangesEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import shared.app.core.mvp.message.MessagePresenter;
import shared.app.core.mvp.message.MessageView;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.RecyclerViewUtils;
import shared.app.core.utils.FeatureGate;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.ImManager;
import shared.app.core.utils.im.ImCache;
import shared.app.core.utils.im.session.SessionManager;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.view.PopMenu;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's MessageView, and as the page-state layout's click listener for reload
 * and retry.
 */
public class MessageFragment extends BaseMvpFragment<MessageView, MessagePresenter> implements MessageView, SafeHandler.HandleMessageListener {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 1;

    /**
     * Comes from newInstance or from getActivity in onCreateView. It is the context for the
     * header, adapter and dialogs, and it posts the load callbacks to the UI thread; those
     * callbacks do nothing while it is null.
     */
    public BaseActivity activity;
    public PopMenu popMenu;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and then
     * followed by a notify call; assigning a new list would leave the adapter showing the old one.
     */
    public List<RecentContact> recentContacts = new ArrayList<>();
    public MessageAdapter adapter;
    public RelativeLayout seeMeItem;
    public TextView seeMeContent;
    public TextView unreadNum;

    /**
     * These header views stay null until bindViews runs from initHeader, which is the last step of
     * onCreateView.
     */
    public RelativeLayout familyItem;
    public UserIconView familyAvatar;
    public TextView familyChecking;
    public TextView familyUnreadNum;
    public TextView familyChat;
    public TextView familyName;
    public TextView familyContent;
    public TextView familyMessageTime;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;
    /**
     * Allows only one presenter load at a time: loadData sets it and the load callbacks clear it.
     * A reload requested while it is true is dropped, not queued.
     */
    public boolean loading;
    /**
     * Any pending callbacks and messages on it are removed in onDestroy.
     */
    public SafeHandler messageHandler = new SafeHandler(this);

    /**
     * The header is attached through the adapter, so this must run after initViews has created it.
     * Header lookups happen only after the header is inflated.
     */
    private void initHeader() {
        View headerView = View.inflate(activity, com.meldatra.flower.R.layout.header_message, null);
        RecyclerViewUtils.setupWithHeader(activity, rvList, adapter, headerView);
        bindViews(headerView);
    }

    /**
     * System accounts get no menu. For other contacts, item 0 pins or unpins depending on the
     * contact's tag, and item 1 deletes the conversation after a confirmation.
     */
    public MessageAdapter.ItemLongClickListener itemLongClickListener = new MessageAdapter.ItemLongClickListener() {
        @Override
        public void onItemLongClick(View anchorView, Point point, RecentContact c) {
            LogUtils.i("onItemLongClick", "onItemLongClick==clicked");
            if (CommonUtils.isSystemAccount(c.getContactId())) {
                return;
            }
            ArrayList<PopMenuMoreItem> moreItems = new ArrayList<>();
            // tag 90 marks a pinned contact
            if (c.getTag() == 90L) {
                moreItems.add(new PopMenuMoreItem(0, "取消置顶"));
            } else {
                moreItems.add(new PopMenuMoreItem(0, "置顶聊天"));
            }
            moreItems.add(new PopMenuMoreItem(1, "删除聊天"));
            popMenu.setItems(moreItems);
            popMenu.setOnItemSelectedListener((view, item, pos) -> {
                switch (item.id) {
                    case 0:
                        // The tag is read again when an item is chosen, from the same contact
                        // object that was captured for the menu.
                        if (c.getTag() == 90L) {
                            presenter.cancelTop(c.getContactId());
                        } else {
                            presenter.setTop(c.getContactId());
                        }
                        break;
                    case 1:
                        ConfirmDialog.create(getContext(), "", "是否确认删除这条消息", "删除", "取消", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(@NonNull ConfirmDialog dialog) {
                                // Deleting runs in this order: clear the unread count, drop the
                                // contact from SessionManager, delete the recent contact, then
                                // clear its stored history. The reload afterwards is skipped if a
                                // load is already running.
                                NIMClient.getService(MsgService.class).clearUnreadCount(c.getContactId(), c.getSessionType());
                                List<String> userids = new ArrayList<>();
                                userids.add(c.getContactId());
                                SessionManager.INSTANCE.remove(userids);
                                NIMClient.getService(MsgService.class).deleteRecentContact2(c.getContactId(), c.getSessionType());
                                NIMClient.getService(MsgService.class).clearChattingHistory(c.getContactId(), c.getSessionType(), true);
                                reloadData();
                            }
                        }, null).show();
                        break;
                }
            });
            popMenu.show(getContext(), anchorView, point);
        }
    };

    /**
     * Each RxBus subscription is handed to addDisposable. The recent-contact observer registered
     * at the end is unregistered in onDestroy.
     */
    private void registerEvents() {
        LogUtils.d("MessageFragment", "initEvents");
        addDisposable(RxBus.getDefault().subscribe(ImNewChatMessageEvent.class, e -> reloadData()));
        addDisposable(RxBus.getDefault().subscribe(ImTopNewEvent.class, tempId -> reloadData()));
        // A change to user info only redraws the visible rows; the contact list itself is not
        // reloaded.
        addDisposable(RxBus.getDefault().subscribe(ImUserInfoEvent.class, e -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }));
        addDisposable(RxBus.getDefault().subscribe(ImOnLineStateChangeEvent.class, resultEvent -> {
            // Only accounts that the adapter can map to a position are redrawn. A null position
            // means the account is not in the list, so it is skipped.
            if (adapter != null && resultEvent.getAccounts() != null && resultEvent.getAccounts().size() > 0) {
                for (String account : resultEvent.getAccounts()) {
                    if (adapter.getPositionByAccount(account) != null) {
                        adapter.notifyItemChanged(adapter.getPositionByAccount(account));
                    }
                }
            }
        }));
        // Both events clear the cached settings first, so the reload that follows reads fresh
        // values.
        addDisposable(RxBus.getDefault().subscribe(RefreshMessageListEvent.class, e -> refreshAll()));
        addDisposable(RxBus.getDefault().subscribe(UserSettingUpdatedEvent.class, e -> refreshAll()));
        addDisposable(RxBus.getDefault().subscribe(ImCleanAllMessageEvent.class, event -> presenter.clearAllMessages()));
        addDisposable(RxBus.getDefault().subscribe(SeenMeChangesEvent.class, e -> {
            updateSeeMeCard();
        }));
        addDisposable(RxBus.getDefault().subscribe(CreateFamilySucceedEvent.class, event -> reloadData()));
        // After the cached family is cleared and its team history and recent contact are deleted,
        // the reload makes the family card switch to its no-family state.
        addDisposable(RxBus.getDefault().subscribe(FamilyExitedEvent.class, event -> {
            ImCache.setFamily((ImJoinFamilyModel) null);
            NIMClient.getService(MsgService.class).clearChattingHistory(event.getFamilyTid(), SessionTypeEnum.Team, false);
            NIMClient.getService(MsgService.class).deleteRecentContact2(event.getFamilyTid(), SessionTypeEnum.Team);
            reloadData();
        }));
        addDisposable(RxBus.getDefault().subscribe(FamilyClosedEvent.class, event -> {
            ImCache.setFamily((ImJoinFamilyModel) null);
            NIMClient.getService(MsgService.class).clearChattingHistory(event.getFamilyTid(), SessionTypeEnum.Team, false);
            NIMClient.getService(MsgService.class).deleteRecentContact2(event.getFamilyTid(), SessionTypeEnum.Team);
            reloadData();
        }));
        // The event is ignored unless it names the cached family. Type 2 clears the family for any
        // user, type 1 clears it only when the removed user is the current account, and any other
        // type does nothing.
        addDisposable(RxBus.getDefault().subscribe(FamilyRemoveMemberEvent.class, event -> {
            ImJoinFamilyModel model = ImCache.getFamily();
            if (model == null || model.getFamilyId() != event.getFamilyId()) {
                return;
            }
            if (event.getType() == 2) {
                NIMClient.getService(MsgService.class).clearChattingHistory(model.getFamilyTid(), SessionTypeEnum.Team, false);
                NIMClient.getService(MsgService.class).deleteRecentContact2(model.getFamilyTid(), SessionTypeEnum.Team);
                ImCache.setFamily((ImJoinFamilyModel) null);
                reloadData();
            } else if (event.getType() == 1 && TextUtils.equals(event.getUserId(), AccountManager.getUserId())) {
                NIMClient.getService(MsgService.class).clearChattingHistory(model.getFamilyTid(), SessionTypeEnum.Team, false);
                NIMClient.getService(MsgService.class).deleteRecentContact2(model.getFamilyTid(), SessionTypeEnum.Team);
                ImCache.setFamily((ImJoinFamilyModel) null);
                reloadData();
            }
        }));
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    /**
     * Reloads on every batch of recent-contact changes, and then refreshes SessionManager even if
     * the reload was dropped because a load was running.
     */
    public Observer<List<RecentContact>> recentContactObserver = (Observer<List<RecentContact>>) messages -> {
        reloadData();
        SessionManager.INSTANCE.refresh();
    };

    /**
     * When already logged in, it loads at once and shows the loading state. Otherwise it
     * subscribes to the login result and then either shows the network error, if an earlier login
     * failed, or starts a login. It runs again on each reload or retry click.
     */
    private void initIm() {
        LogUtils.d("MessageFragment", "initIM");
        if (ImManager.isLoggedIn()) {
            loadData(true);
        } else {
            LogUtils.d("MessageFragment", "isImLogin");
            addDisposable(RxBus.getDefault().subscribe(ImLoginSucceedEvent.class, e -> {
                loadData(true);
            }));
            addDisposable(RxBus.getDefault().subscribe(ImLoginFailedEvent.class, e -> {
                pslState.showNetError();
            }));
            if (ImManager.isLoginFailed()) {
                pslState.showNetError();
                pslState.setOnPageStateClickListener(this);
            } else {
                ImManager.login();
                // A second check runs 2000 ms later. The loading guard keeps it from starting
                // another load if the login-success event has already begun one.
                new Handler().postDelayed(() -> {
                    if (!loading && ImManager.isLoggedIn()) {
                        loadData(true);
                    }
                }, 2 * 1000);
            }
        }
    }

    /**
     * Loads without switching the page to its loading state, so the current list stays visible,
     * and it is subject to the same in-flight guard.
     */
    private void reloadData() {
        loadData(false);
    }

    /**
     * The adapter is built on recentContacts and the long-press listener.
     */
    private void initViews() {
        pslState.setOnPageStateClickListener(this);
        adapter = new MessageAdapter(activity, recentContacts, itemLongClickListener);
        // All animation durations are zero, and change animations are off, so full reloads and
        // single-row updates redraw without animating. The cast throws if the animator is not a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = rvList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
            itemAnimator.setChangeDuration(0L);
            itemAnimator.setMoveDuration(0L);
            itemAnimator.setRemoveDuration(0L);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        popMenu = new PopMenu(getContext(), 32.0F);
        popMenu.setBackgroundColor(ResourceUtils.getColor(com.meldatra.flower.R.color.ce6272727));
    }

    /**
     * The order matters: initViews creates the adapter, initIm may start the first load,
     * registerEvents subscribes, and initHeader attaches and binds the header views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        // With a null root, the layout params on the layout's root element are not applied.
        View view = inflater.inflate(com.meldatra.flower.R.layout.fragment_message, null);
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);
        initViews();
        initIm();
        registerEvents();
        initHeader();
        return view;
    }

    /**
     * Passing false unregisters the observer that registerEvents added with true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }

    /**
     * Clears the cached settings before reloading, so the rows are rebuilt from fresh settings.
     */
    private void refreshAll() {
        CommonUtils.clearSettingsCache();
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The activity is kept in a field, not in the arguments. A fragment recreated by the system
     * takes it from its host in onCreateView.
     */
    public static MessageFragment newInstance(MainActivity activity) {
        MessageFragment fragment = new MessageFragment();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * The family card has three states. With no family, or one that no longer exists, it shows the
     * default avatar and the chat prompt, and a click opens the family home. With status 0 a click
     * does nothing. Otherwise it shows the team's last message and unread count, and a click opens
     * the family chat.
     */
    private void updateFamilyCard() {
        ImJoinFamilyModel family = ImCache.getFamily();
        if (family != null && family.isFamilyExist()) {
            if (family.getStatus() == 0) { // 审核中
                familyAvatar.setUserIcon(family.getFamilyImage());
                familyChecking.setVisibility(View.VISIBLE);
                familyChat.setVisibility(View.GONE);
                familyName.setText(family.getFamilyName());
                familyContent.setText("");
                setUnreadBadge(familyUnreadNum, 0);
                familyMessageTime.setVisibility(View.GONE);
                familyItem.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                    }
                });
            } else {
                // The result is null when there is no team session yet; then the content is blank
                // and the badge is hidden.
                RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(family.getFamilyTid(), SessionTypeEnum.Team);
                familyAvatar.setUserIcon(family.getFamilyImage());
                familyChecking.setVisibility(View.GONE);
                familyChat.setVisibility(View.GONE);
                familyName.setText(family.getFamilyName());
                if (recentContact != null) {
                    ImManager.showLastMessage(recentContact, familyContent);
                    setUnreadBadge(familyUnreadNum, recentContact.getUnreadCount());
                } else {
                    familyContent.setText("");
                    setUnreadBadge(familyUnreadNum, 0);
                }
                familyItem.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        RouterUtils.openFamilyChat(getContext(), family.getFamilyId());
                    }
                });
            }
        } else {
            familyAvatar.setUserIcon(com.meldatra.flower.R.mipmap.msg_icon_family_avatar);
            familyChecking.setVisibility(View.GONE);
            familyChat.setVisibility(View.VISIBLE);
            familyName.setText("");
            familyContent.setText("");
            setUnreadBadge(familyUnreadNum, 0);
            familyMessageTime.setVisibility(View.GONE);
            familyItem.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    RouterUtils.openFamilyHome(getContext());
                }
            });
        }
    }

    /**
     * Shows the formatted text only when the nickname is non-empty and the visit count is not
     * zero. For example, a nickname with visit count 3 gets the formatted text, while an empty
     * nickname gets the default text. The badge shows the total new count, hidden at 0 and never
     * capped.
     */
    private void updateSeeMeCard() {
        UserVisitInfo visitInfo = App.getInstance().getUserVisitInfo();
        int totalUnRead;
        if (visitInfo == null) {
            seeMeContent.setText(ResourceUtils.getString(com.meldatra.flower.R.string.see_me_default));
            totalUnRead = 0;
        } else if (!TextUtils.isEmpty(visitInfo.getRecentNickName()) && visitInfo.getVisitNum() != 0) {
            seeMeContent.setText(String.format(ResourceUtils.getString(com.meldatra.flower.R.string.see_me_num), visitInfo.getRecentNickName(), visitInfo.getVisitNum()));
            totalUnRead = visitInfo.getTotalNewNum();
        } else {
            seeMeContent.setText(ResourceUtils.getString(com.meldatra.flower.R.string.see_me_default));
            totalUnRead = visitInfo.getTotalNewNum();
        }
        unreadNum.setVisibility(totalUnRead == 0 ? View.GONE : View.VISIBLE);
        unreadNum.setText(String.valueOf(totalUnRead));
    }

    @Override
    public MessageView getMvpView() {
        return this;
    }

    @NonNull
    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    /**
     * Does nothing for a null badge. A count of 0 or less hides the badge. The text is capped, so
     * 5 shows "5" and 120 shows "99+".
     */
    private void setUnreadBadge(TextView badge, int num) {
        if (badge == null) return;
        badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        badge.setText(num > 99 ? "99+" : num + "");
    }

    /**
     * Returns at once while a load is in flight. Only showLoading switches the page to its loading
     * state, and the flag stays set until a load callback clears it.
     */
    private void loadData(boolean showLoading) {
        if (loading) {
            return;
        }
        if (showLoading) {
            pslState.showLoading();
        }
        loading = true;
        presenter.loadRecentContacts();
    }

    @Override
    public void onRecentContactsLoaded(List<RecentContact> data) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                updateSeeMeCard();
                updateFamilyCard();
                recentContacts.clear();
                recentContacts.addAll(data);
                pslState.showContent();
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                }
                loading = false;
            });
        }
    }

    @Override
    public void onRecentContactsLoadFailed() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (pslState != null) {
                    updateSeeMeCard();
                    updateFamilyCard();
                    pslState.showContent();
                    loading = false;
                }
            });
        }
    }

    /**
     * Replaces the list with one empty recent contact, built with the shown account, P2P type, tag
     * and current time. The loading flag is left untouched.
     */
    @Override
    public void onMessagesCleared() {
        recentContacts.clear();
        RecentContact empty = NIMClient.getService(MsgService.class).createEmptyRecentContact("103", SessionTypeEnum.P2P, 99L, new Date().getTime(), false);
        recentContacts.add(empty);
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both dialog calls take the loading dialog for the host activity.
     */
    @Override
    public void showLoadingDialog() {
        getLoadingDialog(activity).show();
    }

    @Override
    public void hideLoadingDialog() {
        getLoadingDialog(activity).dismiss();
    }

    /**
     * Looks up the header views that the family and seen-me cards update.
     */
    private void bindViews(View headerView) {
        familyItem = headerView.findViewById(com.meldatra.flower.R.id.family_item);
        familyAvatar = headerView.findViewById(com.meldatra.flower.R.id.iv_family_avatar);
        familyChecking = headerView.findViewById(com.meldatra.flower.R.id.tv_family_checking);
        familyUnreadNum = headerView.findViewById(com.meldatra.flower.R.id.tv_family_unread_num);
        familyChat = headerView.findViewById(com.meldatra.flower.R.id.tv_family_chat);
        familyName = headerView.findViewById(R.id.tv_family_name);
        familyContent = headerView.findViewById(com.meldatra.flower.R.id.tv_family_content);
        familyMessageTime = headerView.findViewById(com.meldatra.flower.R.id.tv_family_message_time);

        seeMeItem = headerView.findViewById(com.meldatra.flower.R.id.rl_see_me_item);
        seeMeContent = headerView.findViewById(com.meldatra.flower.R.id.tv_see_me_content);
        unreadNum = headerView.findViewById(com.meldatra.flower.R.id.tv_unread_num);
        seeMeItem.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // When gate 12 is granted, the visit unread count is cleared through the presenter
                // and in App, then the seen-me page opens; otherwise the recharge dialog opens
                // with the same 12.
                if (FeatureGate.isGranted(12, null)) {
                    presenter.clearVisitUnread();
                    App.getInstance().clearVisitUnread();
                    RouterUtils.openSeenMe(activity);
                } else {
                    VipRechargeDialog.showDialog(activity, 12);
                }
            }
        });
    }

    /**
     * The pinned account is recorded in ImCache before the reload, so the refreshed list includes
     * it.
     */
    @Override
    public void onSetTopSuccess(String account) {
        ImCache.addTop(account);
        reloadData();
        ToastUtils.getInstance().show("置顶成功");
    }

    @Override
    public void onSetTopFailed(String account) {
        ToastUtils.getInstance().show("置顶失败");
    }

    @Override
    public void onCancelTopSuccess(String account) {
        // The account is removed from the ImCache pinned set before the reload.
        ImCache.removeTop(account);
        reloadData();
        ToastUtils.getInstance().show("取消置顶成功");
    }

    @Override
    public void onCancelTopFailed(String account) {
        ToastUtils.getInstance().show("取消置顶失败");
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Both the reload click and the retry click re-run the whole IM start-up in initIm.
     */
    @Override
    public void onReloadClick() {
        initIm();
    }

    @Override
    public void onRetryClick() {
        initIm();
    }
}

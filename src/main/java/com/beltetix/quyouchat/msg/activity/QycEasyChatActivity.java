/*
 * Shows a horizontal strip of recent chat contacts from the NIM SDK above an embedded
 * ChatFragment, and opens the chosen contact's session in that fragment. onCreate adds the
 * fragment, wires the views, registers SDK observers and loads the recent contacts. From then on
 * the observers merge updates, deletions and typing notifications into the shared recentContacts
 * list, and refreshList sorts that list before notifying the adapter, which holds the same list
 * instance. A filter dialog switches between all contacts, friends and non-friends; it first
 * reloads the friend list from the server and then the contacts. The open contact is tracked by
 * sessionId and the adapter's selected id, which together drive the title and the settings screen,
 * and every observer is unregistered in onDestroy.
 */
package com.beltetix.quyouchat.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.bean.EasyChatRecentContact;
import com.beltetix.quyouchat.bean.http.MyMatchFriendsResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.chat.ChatStateRegistry;
import com.beltetix.quyouchat.chat.dialog.CurrentSession;
import com.beltetix.quyouchat.chat.fragment.ChatFragment;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.msg.adapter.RecentContactAdapter;
import com.beltetix.quyouchat.audio.player.MusicPlayer;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tendcloud.dot.DotOnclickListener;
import json.core.parser.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener. The back, more and filter icons, the blank default area
 * and the tips window all route clicks to onClick.
 */
public class QycEasyChatActivity extends BaseActivity implements View.OnClickListener {
    private View backView;
    private TextView titleView;
    private View earIconView;
    private ImageView moreView;
    private ImageView filterView;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RelativeLayout defaultLayout;
    private LinearLayout messageContentLayout;
    private RecyclerView recyclerView;
    private RecentContactAdapter recentAdapter;
    private CurrentSession filterDialog;
    /**
     * Stays false until the end of onCreate. While it is false, selectContact returns at once and
     * onClick handles only the back button.
     */
    private boolean initialized;
    private ChatFragment chatFragment;
    /**
     * Contact id of the chat open in the fragment, or null when none is open. The typing observer,
     * setNickname and the settings launch all read it.
     */
    protected String sessionId;
    /**
     * Holds the last non-empty title shown. It is null while the default title is displayed.
     */
    private String customTitle;
    private UserInfoObserver userInfoObserver;
    /**
     * True between onResume and onStop. Typing notifications change the title only while it is
     * true.
     */
    private boolean resumed = false;
    /**
     * This same list instance is handed to the adapter in initViews, so it is changed in place and
     * never reassigned. Every change must be followed by notifyDataSetChanged or the strip shows
     * stale rows.
     */
    private List<EasyChatRecentContact> recentContacts = new ArrayList<>();
    /**
     * Index of the chosen contact in recentContacts, with -1 meaning the default panel and no
     * contact.
     */
    private int selectedPosition = -1;
    /**
     * 0 keeps every contact, 1 keeps only ids BlocklistRegistry reports as friends, 2 keeps only
     * those it does not. Both loadRecentContacts and mergeRecentContacts apply this rule.
     */
    private int filterType = 0;
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // Acts only while a chat is open. The notification must target that contact or carry
            // the current user's uid as a string; for example, uid 42 matches session id "42".
            if (!TextUtils.isEmpty(QycEasyChatActivity.this.sessionId) && (customNotification.getSessionId().equals(QycEasyChatActivity.this.sessionId) || customNotification.getSessionId().equals("" + AppSession.getInstance().getUid()))) {
                QycEasyChatActivity.this.showCommandMessage(customNotification);
            }
        }
    };
    private LinearLayout tipsWindowLayout;
    /**
     * Posted on titleView to put the contact's name back after the typing indicator. onDestroy
     * removes any pending run.
     */
    private Runnable resetNicknameTask = new Runnable() {
        @Override
        public void run() {
            QycEasyChatActivity.this.setNickname();
        }
    };
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> list) {
            if (list == null) {
                return;
            }
            // An update arriving while the screen is off briefly wakes it before the list is
            // merged.
            if (!QycEasyChatActivity.this.isScreenOn2()) {
                QycEasyChatActivity.this.wakeScreen();
            }
            QycEasyChatActivity.this.mergeRecentContacts(list);
        }
    };
    Observer<RecentContact> recentContactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null) {
                // A matching entry must share both the contact id and the session type.
                for (EasyChatRecentContact easyChatRecentContact : QycEasyChatActivity.this.recentContacts) {
                    if (easyChatRecentContact.getRecentContact() != null && TextUtils.equals(easyChatRecentContact.getRecentContact().getContactId(), recentContact.getContactId()) && easyChatRecentContact.getRecentContact().getSessionType() == recentContact.getSessionType()) {
                        // The loop returns right after the removal. Continuing a for-each over a
                        // list just modified would throw ConcurrentModificationException.
                        QycEasyChatActivity.this.recentContacts.remove(easyChatRecentContact);
                        QycEasyChatActivity.this.refreshList();
                        return;
                    }
                }
                return;
            }
            // A null argument is treated as deletion of every contact, so the whole list is
            // emptied.
            QycEasyChatActivity.this.recentContacts.clear();
            QycEasyChatActivity.this.refreshList();
        }
    };

    /**
     * Creates the observer only once, so later unregistering passes the same instance. Any
     * user-info change re-sorts and redraws the strip, so changed names appear.
     */
    private void registerUserInfoObserver() {
        if (this.userInfoObserver == null) {
            this.userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> list) {
                    QycEasyChatActivity.this.refreshList();
                }
            };
        }
        NimUIKit.getUserInfoObservable().registerObserver(this.userInfoObserver, true);
    }

    private void loadRecentContacts() {
        // The list is emptied before the asynchronous query. On a non-200 code or a null result it
        // stays empty, and the adapter is notified of the cleared list.
        this.recentContacts.clear();
        this.recentAdapter.notifyDataSetChanged();
        // The result arrives asynchronously; until then the strip is empty.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> list, Throwable exception) {
                // Only code 200 with a non-null list counts as success.
                if (code != 200 || list == null) {
                    Logger.getInstance().log("获取最近联系人失败，code:" + code + ", recents:" + list);
                    return;
                }
                for (RecentContact recentContact : list) {
                    // Official ids are never shown, here or in mergeRecentContacts.
                    if (!SystemMessageConfig.isOfficialId(recentContact.getContactId())) {
                        boolean included = true;
                        if (QycEasyChatActivity.this.filterType == 1) {
                            included = BlocklistRegistry.Companion.getInstance().isFriend(recentContact.getContactId());
                        } else if (QycEasyChatActivity.this.filterType == 2) {
                            included = !BlocklistRegistry.Companion.getInstance().isFriend(recentContact.getContactId());
                        }
                        if (included) {
                            EasyChatRecentContact easyChatRecentContact = new EasyChatRecentContact();
                            easyChatRecentContact.setRecentContact(recentContact);
                            // The unread count is copied at load time, so the badge reflects the
                            // SDK value from this moment.
                            easyChatRecentContact.setUnReadCount(recentContact.getUnreadCount());
                            QycEasyChatActivity.this.recentContacts.add(easyChatRecentContact);
                        }
                    }
                }
                // Sorts with recentContactComparator and then notifies the adapter.
                QycEasyChatActivity.this.refreshList();
            }
        });
    }

    /**
     * Switches the panel to the contact at position, or to the default view for -1. It resets the
     * fragment, clears sessionId and customTitle, and then either shows the default layout or
     * opens the contact's session and updates the adapter's selected id.
     */
    private void selectContact(int position) {
        if (!this.initialized) {
            return;
        }
        // This returns early only when nothing is selected and -1 is requested again; every other
        // call goes through.
        if (this.selectedPosition == -1 && this.selectedPosition == position) {
            return;
        }
        // The fragment is reset before any switch, so the previous conversation is not left
        // showing.
        if (this.chatFragment != null) {
            this.chatFragment.reset();
        }
        this.sessionId = null;
        this.customTitle = null;
        // Position -1 hides the more icon and the message area, shows the filter icon and the
        // default background, and drops any highlighted contact.
        if (position == -1) {
            this.moreView.setVisibility(View.GONE);
            this.filterView.setVisibility(View.VISIBLE);
            this.messageContentLayout.setVisibility(View.INVISIBLE);
            this.defaultLayout.setBackgroundResource(DrawableRes.easy_chat_select_bg);
            if (this.recentAdapter.getSelectedId() != null) {
                this.recentAdapter.setSelectedId(null);
                this.recentAdapter.notifyDataSetChanged();
            }
            this.sessionId = null;
            setNickname();
        } else {
            this.moreView.setVisibility(View.VISIBLE);
            this.filterView.setVisibility(View.GONE);
            this.defaultLayout.setBackgroundResource(0);
            this.messageContentLayout.setVisibility(View.VISIBLE);
            // position must be a valid index into recentContacts as it is ordered now. Sorting after
            // merges can shift which contact sits at a given index.
            EasyChatRecentContact easyChatRecentContact = this.recentContacts.get(position);
            if (easyChatRecentContact != null) {
                RecentContact recentContact = easyChatRecentContact.getRecentContact();
                if (recentContact != null) {
                    this.sessionId = recentContact.getContactId();
                    // Reselecting the open contact reopens its session and returns here, before
                    // selectedPosition is updated and before the adapter is notified.
                    if (this.recentAdapter.getSelectedId() != null && this.recentAdapter.getSelectedId().equals(this.sessionId)) {
                        setNickname();
                        this.chatFragment.openSession(this.sessionId);
                        return;
                    }
                    this.recentAdapter.setSelectedId(this.sessionId);
                    setNickname();
                    // The SDK's unread count is cleared only when there is something to clear. The
                    // SDK is then expected to report the change through recentContactObserver.
                    if (recentContact.getUnreadCount() > 0) {
                        NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                    }
                    this.chatFragment.openSession(this.sessionId);
                }
            }
            this.recentAdapter.notifyDataSetChanged();
        }
        // Reached on every path except the reselection return above.
        this.selectedPosition = position;
    }

    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            this.titleView.setText("畅聊");
            this.customTitle = null;
            return;
        }
        this.customTitle = title;
        this.titleView.setText(title);
    }

    /**
     * Sorts in place. Collections.sort is stable, so entries the comparator calls equal keep their
     * current order.
     */
    private void sortContacts(List<EasyChatRecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, this.recentContactComparator);
    }

    // Sticky-tagged contacts first, then unread ones, each group newest first.
    private static Comparator<EasyChatRecentContact> recentContactComparator = new Comparator<EasyChatRecentContact>() {
        @Override
        public int compare(EasyChatRecentContact easyChatRecentContact, EasyChatRecentContact easyChatRecentContact2) {
            // Entries with no RecentContact sort after real ones; for example, comparing such an
            // entry with a real one returns 1.
            if (easyChatRecentContact == null || easyChatRecentContact.getRecentContact() == null) {
                return 1;
            }
            if (easyChatRecentContact2 == null || easyChatRecentContact2.getRecentContact() == null) {
                return -1;
            }
            RecentContact recentContact = easyChatRecentContact.getRecentContact();
            RecentContact recentContact2 = easyChatRecentContact2.getRecentContact();
            // Only bit 0 of the tag counts. Tags 3 and 2 give 1 - 0 = 1, which returns -1, so the
            // contact with tag 3 goes first.
            long tag = (recentContact.getTag() & 1) - (recentContact2.getTag() & 1);
            if (tag != 0) {
                return tag > 0 ? -1 : 1;
            }
            int unreadCount = recentContact.getUnreadCount();
            int unreadCount2 = recentContact2.getUnreadCount();
            // When neither contact has unread messages, the later time wins. Times 2000 and 1000
            // give 1000, which returns -1, so the newer contact comes first.
            if (unreadCount == 0 && unreadCount2 == 0) {
                long time = recentContact.getTime() - recentContact2.getTime();
                if (time == 0) {
                    return 0;
                }
                return time > 0 ? -1 : 1;
            } else if (unreadCount == 0) {
                return 1;
            } else {
                if (unreadCount2 == 0) {
                    return -1;
                }
                long time2 = recentContact.getTime() - recentContact2.getTime();
                if (time2 == 0) {
                    return 0;
                }
                return time2 > 0 ? -1 : 1;
            }
        }
    };

    /**
     * Calls registerObserver with false, which removes the instance created in
     * registerUserInfoObserver; nothing happens if it was never created.
     */
    private void unregisterUserInfoObserver() {
        if (this.userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(this.userInfoObserver, false);
        }
    }

    /**
     * Adds the fragment into the container with id i and stores the manager and transaction in
     * fields. commit schedules the transaction, so the fragment is attached after this returns.
     */
    private void addFragment(Fragment fragment, int i) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        this.fragmentManager = supportFragmentManager;
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        this.fragmentTransaction = transaction;
        transaction.add(i, fragment);
        this.fragmentTransaction.commit();
        fragment.setUserVisibleHint(true);
    }

    /**
     * Asks for storage read and write permissions with request code 100. Success does nothing.
     */
    private void checkPermission() {
        new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
            @Override
            public void onSucceed(int i, List<String> list) {
            }

            @Override
            public void onFailed(int i, List<String> list) {
                // On refusal, shows the permission library's dialog that leads to the app's system
                // settings.
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycEasyChatActivity.this, i).show();
            }
        }).checkPermission(this, 100, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Binds the header views and the list. It must run after setContentView, and before anything
     * uses recentAdapter, titleView or the layouts.
     */
    private void initViews() {
        this.backView = findViewById(IdRes.easy_chat_back);
        this.titleView = (TextView) findViewById(IdRes.easy_chat_title);
        this.earIconView = findViewById(IdRes.easy_chat_ear_icon);
        this.moreView = (ImageView) findViewById(IdRes.easy_chat_right_more);
        this.filterView = (ImageView) findViewById(IdRes.easy_chat_right_filter);
        this.backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.moreView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.filterView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.defaultLayout = (RelativeLayout) findViewById(IdRes.easy_chat_default_layout);
        this.defaultLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.messageContentLayout = (LinearLayout) findViewById(IdRes.easy_chat_message_content);
        this.tipsWindowLayout = (LinearLayout) findViewById(IdRes.easy_chat_tips_window);
        this.tipsWindowLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.recyclerView = (RecyclerView) findViewById(IdRes.easy_chat_list);
        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(this);
        // Contacts scroll sideways in one row.
        smoothLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(smoothLinearLayoutManager);
        // The adapter receives the shared recentContacts list, not a copy made here.
        this.recentAdapter = new RecentContactAdapter(this, this.recentContacts);
        this.recyclerView.setAdapter(this.recentAdapter);
        this.recentAdapter.setOnItemClickListener(new RecentContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position is passed straight through as an index into
                // recentContacts.
                QycEasyChatActivity.this.selectContact(position);
            }
        });
        // Applies the earphone-mode preference once, when the views are created.
        setEarIcon();
    }

    /**
     * One flag registers or unregisters all four observers: recent contact changes, deletions,
     * user info and custom notifications. onCreate passes true and onDestroy passes false.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(this.recentContactObserver, register);
        service.observeRecentContactDeleted(this.recentContactDeletedObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this.customNotificationObserver, register);
    }

    /**
     * Prefers the remark name from BlocklistRegistry and otherwise the SDK display name for
     * sessionId. With no open session it falls back to the default title.
     */
    private void setNickname() {
        String title;
        if (!TextUtils.isEmpty(this.sessionId)) {
            String remarkName = BlocklistRegistry.Companion.getInstance().getRemarkName(this.sessionId);
            if (TextUtils.isEmpty(remarkName)) {
                title = UserInfoHelper.getUserDisplayName(this.sessionId);
            } else {
                title = remarkName;
            }
            setTitleText(title);
            return;
        }
        setTitleText(null);
    }

    /**
     * Choosing the current filter again does nothing. Otherwise the friend list is fetched and the
     * contacts are rebuilt under the new filter.
     */
    private void setFilterType(int type) {
        if (this.filterType == type) {
            return;
        }
        this.filterType = type;
        loadFriendList();
    }

    /**
     * The friend request runs before the contacts are reloaded. The contacts are reloaded whether
     * the request succeeds or fails.
     */
    private void loadFriendList() {
        // The common base parameters are the only ones sent to the friend-uids endpoint.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.getUrl("/social/friend/friendUids"), params, new HttpCallback(MyMatchFriendsResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                // Result 1 means success, and only then is BlocklistRegistry's friend set
                // replaced. On any other result the previous friend set is kept.
                if (httpBaseResponse != null && httpBaseResponse.getResult() == 1) {
                    MyMatchFriendsResponse myMatchFriendsResponse = (MyMatchFriendsResponse) httpBaseResponse;
                    BlocklistRegistry.Companion.getInstance().setFriends(myMatchFriendsResponse.getData());
                }
                // Contacts are reloaded only after the friend set is updated, so the friend filter
                // uses fresh data.
                QycEasyChatActivity.this.loadRecentContacts();
            }

            @Override
            public void onFailure(Throwable th) {
                QycEasyChatActivity.this.loadRecentContacts();
            }
        });
    }

    /**
     * Applies SDK updates incrementally. Each incoming contact first has its old entry removed,
     * then is re-added if it passes the official-id and friend filters, and finally the whole list
     * is sorted once.
     */
    private void mergeRecentContacts(List<RecentContact> list) {
        boolean included;
        for (RecentContact recentContact : list) {
            int index = -1;
            for (int i = 0; i < this.recentContacts.size(); i++) {
                if (this.recentContacts.get(i).getRecentContact() != null && recentContact.getContactId().equals(this.recentContacts.get(i).getRecentContact().getContactId()) && recentContact.getSessionType() == this.recentContacts.get(i).getRecentContact().getSessionType()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // The old entry is removed before filtering, so a contact that no longer passes
                // the filter disappears from the strip.
                this.recentContacts.remove(index);
            }
            if (!SystemMessageConfig.isOfficialId(recentContact.getContactId())) {
                if (this.filterType == 1) {
                    included = BlocklistRegistry.Companion.getInstance().isFriend(recentContact.getContactId());
                } else if (this.filterType == 2) {
                    included = !BlocklistRegistry.Companion.getInstance().isFriend(recentContact.getContactId());
                } else {
                    included = true;
                }
                if (included) {
                    EasyChatRecentContact easyChatRecentContact = new EasyChatRecentContact();
                    easyChatRecentContact.setRecentContact(recentContact);
                    // A contact whose chat is open in the fragment gets its unread count cleared
                    // in the SDK and a zero badge, since its messages are already on screen.
                    if (this.chatFragment == null || TextUtils.isEmpty(this.chatFragment.getSessionId()) || !recentContact.getContactId().equals(this.chatFragment.getSessionId())) {
                        easyChatRecentContact.setUnReadCount(recentContact.getUnreadCount());
                    } else {
                        if (recentContact.getUnreadCount() > 0) {
                            NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                        }
                        easyChatRecentContact.setUnReadCount(0);
                    }
                    // The entry is appended at the end; refreshList below moves it to its sorted
                    // place.
                    this.recentContacts.add(easyChatRecentContact);
                }
            }
        }
        refreshList();
    }

    /**
     * Sorts only when the list has entries, but notifies the adapter in every case, including an
     * empty list.
     */
    private void refreshList() {
        List<EasyChatRecentContact> list = this.recentContacts;
        if (list != null && list.size() > 0) {
            sortContacts(this.recentContacts);
        }
        this.recentAdapter.notifyDataSetChanged();
    }

    /**
     * ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is released at
     * once, so the screen is not held on afterwards.
     */
    public void wakeScreen() {
        PowerManager.WakeLock newWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        newWakeLock.acquire();
        newWakeLock.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("sym", "EasyChat------>requestCode:" + requestCode);
        // Results are passed on to the chat fragment, which started the requests.
        this.chatFragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // The filter, more and default-area clicks are ignored until onCreate finishes. Back is
        // handled below regardless.
        if (this.initialized) {
            if (view.getId() == IdRes.easy_chat_right_filter) {
                if (this.filterDialog == null) {
                    // The dialog is built once and reused. Each item click sets the filter type
                    // for that item.
                    this.filterDialog = new CurrentSession(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View item) {
                            if (item.getId() == IdRes.easy_chat_filter_all) {
                                QycEasyChatActivity.this.setFilterType(0);
                            } else if (item.getId() == IdRes.easy_chat_filter_friends) {
                                QycEasyChatActivity.this.setFilterType(1);
                            } else if (item.getId() == IdRes.easy_chat_filter_stranger) {
                                QycEasyChatActivity.this.setFilterType(2);
                            }
                            // The dialog closes after any click, including one on an id that
                            // matches no filter.
                            QycEasyChatActivity.this.filterDialog.dismiss();
                        }
                    });
                    this.filterDialog.getWindow().setGravity(Gravity.BOTTOM);
                    this.filterDialog.setCanceledOnTouchOutside(true);
                    this.filterDialog.setCancelable(true);
                }
                this.filterDialog.show();
            } else if (view.getId() == IdRes.easy_chat_right_more) {
                Intent intent = new Intent(this, QycMsgChatSettingActivity.class);
                intent.putExtra("account", this.sessionId);
                // Passes the current title as the nickname, or the SDK display name when no custom
                // title is set.
                intent.putExtra("nickname", !TextUtils.isEmpty(this.customTitle) ? this.customTitle : UserInfoHelper.getUserDisplayName(this.sessionId));
                startActivity(intent);
            } else if (view.getId() == IdRes.easy_chat_default_layout) {
                selectContact(-1);
            }
        }
        if (view.getId() == IdRes.easy_chat_back) {
            // getCurrentFocus can return null. The exception that follows is logged, and the
            // activity still finishes.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                Logger.getInstance().logException(e);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.nim_easy_chat_message_activity);
        this.chatFragment = new ChatFragment();
        // The fragment is created before the observers are registered, because mergeRecentContacts
        // and selectContact read chatFragment.
        addFragment(this.chatFragment, IdRes.easy_chat_message_content);
        initViews();
        checkPermission();
        selectContact(-1);
        // Observers are registered before the first query, so updates that arrive while it runs
        // are not missed.
        registerObservers(true);
        loadRecentContacts();
        this.tipsWindowLayout.setVisibility(View.GONE);
        // Set last, after every view and the adapter exist.
        this.initialized = true;
    }

    @Override
    protected void onDestroy() {
        // The pending title reset is cancelled first, so it cannot run on a destroyed activity.
        this.titleView.removeCallbacks(this.resetNicknameTask);
        super.onDestroy();
        MusicPlayer.getInstance().release();
        registerObservers(false);
        // Clears the shared chat state and marks it inactive when the screen closes.
        ChatStateRegistry.states.clear();
        ChatStateRegistry.setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // Refreshes the title on each return, since the remark or display name may have changed
        // elsewhere.
        setNickname();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * Shows the ear icon only while earphone mode is enabled in UserPreferences.
     */
    public void setEarIcon() {
        if (UserPreferences.isEarPhoneModeEnable()) {
            this.earIconView.setVisibility(View.VISIBLE);
        } else {
            this.earIconView.setVisibility(View.GONE);
        }
    }

    protected void showCommandMessage(CustomNotification customNotification) {
        // Notifications that arrive while the screen is stopped are dropped rather than queued.
        if (!this.resumed) {
            return;
        }
        String content = customNotification.getContent();
        try {
            // The content is parsed as JSON, and an "id" value of 1 means the other side is
            // typing. Content that cannot be parsed is ignored by the empty catch.
            if (JsonParser.parse(content).getInt("id") == 1) {
                this.titleView.setText("对方正在输入...");
                // Each notification replaces any queued reset. The title therefore reverts 3000 ms
                // after the last one arrives.
                this.titleView.removeCallbacks(this.resetNicknameTask);
                this.titleView.postDelayed(this.resetNicknameTask, 3000);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Queried by recentContactObserver to decide whether to wake the screen.
     */
    public boolean isScreenOn2() {
        return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }
}

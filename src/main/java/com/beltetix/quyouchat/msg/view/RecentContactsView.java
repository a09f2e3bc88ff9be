/*
 * Builds the messages list from the IM SDK and keeps it current. While attached, three observers
 * are registered: contact changes and deletions each trigger a full reload, and profile updates
 * only redraw. Each reload queries the recent contacts, puts a locally made strangers entry first,
 * drops hidden official ids and places pinned chats right after that entry. A tap routes by
 * account id to the strangers list, the system notices, the assistant or a chat.
 */
package com.beltetix.quyouchat.msg.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.msg.activity.QycOfficialMsgActivity;
import com.beltetix.quyouchat.msg.adapter.homemsg.MsgAdapter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab's list: the strangers' entry on top, then the chats, pinned first and newest
 * first. A chat opens the chats screen; the system, assistant and strangers' entries open theirs.
 */
public class RecentContactsView extends FrameLayout {
    /**
     * Shared with the adapter by reference: load clears and refills this list before notifying,
     * and clicks index into it.
     */
    private final List<RecentContact> contacts = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter(contacts, false);
    private final Observer<List<RecentContact>> changed = list -> load();
    private final Observer<RecentContact> deleted = contact -> load();
    /**
     * A profile change redraws the rows without querying the contacts again.
     */
    private final UserInfoObserver names = accounts -> adapter.notifyDataSetChanged();

    public RecentContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter.setOnItemClickListener((a, view, position) -> open(contacts.get(position)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeRecentContact(changed, true);
        observe.observeRecentContactDeleted(deleted, true);
        NimUIKit.getUserInfoObservable().registerObserver(names, true);
        // Each attach reloads, so a view attached again catches up on changes made while it was
        // detached.
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeRecentContact(changed, false);
        observe.observeRecentContactDeleted(deleted, false);
        NimUIKit.getUserInfoObservable().registerObserver(names, false);
        super.onDetachedFromWindow();
    }

    private void load() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // On failure or a null list, the current rows stay as they were.
                if (code != 200 || recents == null) {
                    return;
                }
                contacts.clear();
                // The strangers entry is made locally, not taken from the query, and sits at index
                // 0.
                contacts.add(service.createEmptyRecentContact(SystemMessageConfig.STRANGER_UID, SessionTypeEnum.P2P, 0, 0, false));
                List<RecentContact> pinned = new ArrayList<>();
                for (RecentContact contact : recents) {
                    String account = contact.getContactId();
                    // && binds before ||: an official id is skipped only when it is not marked for
                    // showing, and the SDK's own strangers contact is always skipped so the entry
                    // at 0 is not doubled.
                    if (SystemMessageConfig.isOfficialId(account) && !SystemMessageConfig.isOfficialIdShow(account)
                            || account.equals(SystemMessageConfig.STRANGER_UID)) {
                        continue;
                    }
                    ((contact.getTag() & BlocklistRegistry.TAG_PINNED) != 0 ? pinned : contacts).add(contact);
                }
                // Pinned chats go in at index 1, after the strangers entry: with query order A, P,
                // B, where P is pinned, the list becomes strangers, P, A, B.
                contacts.addAll(1, pinned);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void open(RecentContact contact) {
        Context context = getContext();
        String account = contact.getContactId();
        if (account.equals(SystemMessageConfig.STRANGER_UID)) {
            context.startActivity(new Intent().setClassName(context, "com.beltetix.quyouchat.msg.activity.QycIMStrangerListActivity"));
        } else if (account.equals(SystemMessageConfig.getSystemMessageUid())) {
            // The system notices' unread count is cleared before their screen opens.
            NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
            context.startActivity(new Intent(context, QycOfficialMsgActivity.class));
        } else if (account.equals(SystemMessageConfig.OFFICIAL_ASSISTANT_UID)) {
            context.startActivity(new Intent().setClassName(context, "com.beltetix.quyouchat.msg.activity.OfficialAssistantActivity"));
        } else {
            ChatHelper.startChat(context, account, null, null, "消息页");
        }
    }
}

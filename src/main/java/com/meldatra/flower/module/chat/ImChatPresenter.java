/*
 * Drives the one-to-one chat screen: stored messages come from the NIM MsgService, everything else
 * from FlowerMessageApi through request or setBlacklist. The first page of stored messages is
 * queried from an empty anchor message at Long.MAX_VALUE, and older pages from the oldest message
 * shown. The agree flag is shared state: loadRecentMessages sets it when an unread incoming gift
 * is found, setAgreeState sets it from the screen, and every appendMessages call passes its
 * current value. A pin change goes to the backend first, then to the local cache, the recent
 * contact's tag and an ImTopNewEvent.
 */
package com.meldatra.flower.module.chat;

import com.google.gson.Gson;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.RelationInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.ImTopNewEvent;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.MessageType;
import com.meldatra.flower.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

import java.util.List;
import java.util.function.Consumer;

/**
 * Loads a one-to-one chat: its stored messages (a page at a time, older ones on pull), the two
 * users' relation and the system notices; pins the chat and blacklists the user. A gift among the
 * unread messages plays its animation once the chat shows.
 */
public class ImChatPresenter extends BasePresenter<ImChatView> {
    /**
     * Page size for history; the first load takes more when there are more unread messages.
     */
    private static final int PAGE = 20;
    private static final Gson GSON = new Gson();
    private boolean agree;

    private static MsgService msg() {
        return NIMClient.getService(MsgService.class);
    }

    /** The newest page of the chat's stored messages. */
    public void loadRecentMessages(RecentContact contact) {
        int unread = contact.getUnreadCount();
        IMMessage anchor = MessageBuilder.createEmptyMessage(contact.getContactId(), contact.getSessionType(), Long.MAX_VALUE);
        // Example: 35 unread loads 35 messages and 5 unread loads 20, so every unread message is
        // in the first page.
        msg().queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, Math.max(PAGE, unread), true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // A failed query ends here without any callback; code and exception are
                        // not looked at.
                        if (view == null || messages == null) {
                            return;
                        }
                        int giftId = 0;
                        // The unread messages are taken as the last unread entries of the list;
                        // Math.max keeps the start at 0 when fewer came back than were counted.
                        for (IMMessage m : messages.subList(Math.max(0, messages.size() - unread), messages.size())) {
                            ImMessageModel model = parse(m);
                            // Only incoming gifts count, and the last one found sets giftId,
                            // parsed from the model's content as a GiftVo.
                            if (m.getDirect() == MsgDirectionEnum.In && model != null && model.messageType == MessageType.IM_GIFT.ordinal()) {
                                giftId = GSON.fromJson(model.content, GiftListModel.GiftVo.class).giftId;
                                agree = true;
                            }
                        }
                        if (unread > 0) {
                            // Example: 20 messages with 5 unread selects position 15, the first
                            // unread one.
                            view.setSelectedPosition(Math.max(0, messages.size() - unread));
                        }
                        // agree may still be true from an earlier load or from setAgreeState, even
                        // when this load found no gift.
                        view.appendMessages(messages, agree, giftId);
                    }
                });
    }

    /** The page before the oldest message shown (all of the newest when none is shown). */
    public void loadHistoryMessages(IMMessage oldest, String userId, SessionTypeEnum sessionType) {
        // With nothing shown yet, the anchor at Long.MAX_VALUE makes this return the newest page.
        IMMessage anchor = oldest != null ? oldest : MessageBuilder.createEmptyMessage(userId, sessionType, Long.MAX_VALUE);
        msg().queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (view != null) {
                            view.prependMessages(messages);
                        }
                    }
                });
    }

    /** The chat's notices; the screen then adds the stored messages about posts. */
    public void loadChatInfo(String userId) {
        request(FlowerMessageApi.getNotices(), notices -> {
            if (notices != null && !notices.isEmpty()) {
                view.showSystemNotices(notices);
            }
        });
        // Called right after the request is sent, not when the notices arrive, so stored messages
        // load alongside it.
        view.loadLocalMessages();
    }

    public void loadRelationInfo(String userId) {
        request(FlowerMessageApi.getRelation(userId), relation -> {
            if (relation != null) {
                // The cache follows the backend's pin state each time the relation is loaded.
                ChatUserInfoCache.setPinned(userId, relation.top);
                view.setRelationInfo(relation);
            }
        });
    }

    public void pinChat(String userId) {
        setTop(userId, true);
    }

    public void unpinChat(String userId) {
        setTop(userId, false);
    }

    /** The pin is kept by the backend and tags the chat in the chat list (tag 90). */
    private void setTop(String userId, boolean top) {
        request(FlowerMessageApi.setTop(userId, top), ok -> {
            ChatUserInfoCache.setPinned(userId, top);
            RecentContact contact = msg().queryRecentContact(userId, SessionTypeEnum.P2P);
            if (contact != null) {
                // Unpinning writes 0; updateRecentAndNotify lets observers of recent contacts see
                // the change.
                contact.setTag(top ? 90L : 0L);
                msg().updateRecentAndNotify(contact);
            }
            // Posted whether or not a recent contact existed, so listeners refresh their pin state
            // either way.
            RxBus.getInstance().post(new ImTopNewEvent());
            ToastUtils.getInstance().show(top ? "置顶成功" : "取消置顶成功");
        });
    }

    public void addToBlacklist(String userId) {
        setBlacklist(userId, true);
    }

    public void removeFromBlacklist(String userId) {
        setBlacklist(userId, false);
    }

    private void setBlacklist(String userId, boolean add) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.setBlacklist(userId, add))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        if (view != null) {
                            // The flag passed reports the request's outcome, not whether the user
                            // was added or removed.
                            view.toggleBlacklist(true);
                        }
                        ToastUtils.getInstance().show(add ? "已加入黑名单" : "已移出黑名单");
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.toggleBlacklist(false);
                        }
                        // On failure the error is toasted after the view is told.
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    public void setAgreeState(boolean agree) {
        this.agree = agree;
    }

    /** The notices were read: they are not shown again. */
    public void onNoticeClosed() {
        // The answer's data is not used; only a failure shows, as a toast.
        request(FlowerMessageApi.readNotices(), ok -> {
        });
    }

    private static ImMessageModel parse(IMMessage m) {
        try {
            return GSON.fromJson(m.getContent(), ImMessageModel.class);
        } catch (RuntimeException notAChatMessage) {
            // Any parse failure marks the message as not a chat message, and callers skip null.
            return null;
        }
    }

    /**
     * onData runs only while a view is attached; errors are toasted whether or not one is.
     */
    private <T> void request(Observable<HttpBaseModel<T>> call, Consumer<T> onData) {
        addDisposable(ApiTransformer.apply(call).subscribeWith(new ApiObserver<HttpBaseModel<T>>() {
            @Override
            public void onSuccess(HttpBaseModel<T> result) {
                if (view != null) {
                    onData.accept(result.getData());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        }));
    }
}

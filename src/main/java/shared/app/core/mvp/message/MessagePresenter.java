/*
 * Drives the message tab's chat list through MessageView. loadRecentContacts fires a profile-visit
 * request and a family request side by side, and only the family answer, success or failure,
 * starts the IM query, whose one-to-one chats are sorted by tag and then by time. Pinning asks the
 * backend first, and only on success retags the local IM contact and records the pin in
 * ChatUserInfoCache before telling the view. Each callback checks view for null, since the view
 * may be detached when an answer arrives.
 */
package shared.app.core.mvp.message;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.App;
import com.meldatra.flower.http.model.ImJoinFamilyModel;
import shared.app.core.utils.im.ImCache;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.SeenMeChangesEvent;
import com.meldatra.flower.util.im.ChatUserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's one-to-one chats from the IM (the family shows as its own card), pinned ones
 * (tag 90) first and then the newest, and pins (on the backend), unpins and clears them.
 */
public class MessagePresenter extends BasePresenter<MessageView> {
    /**
     * Tag set on a pinned contact's RecentContact; unpinning writes 0, so the descending tag sort
     * in queryChats puts pinned chats first.
     */
    public static final long TAG_TOP = 90L;

    private static MsgService msg() {
        return NIMClient.getService(MsgService.class);
    }

    /**
     * The visits of the user's profile (announced with SeenMeChangesEvent), then the user's
     * family (or the one applied to), then the chats.
     */
    public void loadRecentContacts() {
        // The visit request runs independently: its answer only stores the visit info on App and
        // posts SeenMeChangesEvent, and it never gates the chat query.
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getVisitInfo())
                .subscribeWith(new ApiObserver<HttpBaseModel<UserVisitInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<UserVisitInfo> result) {
                        App.getInstance().setUserVisitInfo(result.getData());
                        RxBus.getInstance().post(new SeenMeChangesEvent());
                    }
                }));
        // The chat query waits for this request so the family is stored in ImCache first; on error
        // it still runs, with whatever family ImCache already held.
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getJoinedFamily())
                .subscribeWith(new ApiObserver<HttpBaseModel<ImJoinFamilyModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<ImJoinFamilyModel> result) {
                        ImCache.setFamily(result.getData());
                        queryChats();
                    }

                    @Override
                    public void onError(ApiException e) {
                        queryChats();
                    }
                }));
    }

    private void queryChats() {
        msg().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                if (view == null) {
                    return;
                }
                // The SDK's list is copied before filtering and sorting, so the list handed in is
                // left unchanged.
                List<RecentContact> contacts = new ArrayList<>(result);
                // Only P2P sessions stay; sessions of every other type are dropped from the list.
                contacts.removeIf(c -> c.getSessionType() != SessionTypeEnum.P2P);
                // Higher tag first, then newer time on equal tags: a pinned chat (tag 90, time
                // 100) comes before an unpinned one (tag 0, time 500), and of two unpinned chats
                // the one at time 500 comes before the one at 100.
                contacts.sort((a, b) -> a.getTag() == b.getTag() ? Long.compare(b.getTime(), a.getTime())
                        : Long.compare(b.getTag(), a.getTag()));
                view.onRecentContactsLoaded(contacts);
            }

            @Override
            public void onFailed(int code) {
                if (view != null) {
                    view.onRecentContactsLoadFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is reported as a failure with code -1, so the view sees a single
                // failure path.
                onFailed(-1);
            }
        });
    }

    public void setTop(String account) {
        top(account, true);
    }

    public void cancelTop(String account) {
        top(account, false);
    }

    /** The pin is kept by the backend; the chat is tagged 90 while pinned. */
    private void top(String account, boolean top) {
        // Nothing local changes until the backend accepts; on error the view only gets the
        // matching failed callback, and the IM tag stays as it was.
        addDisposable(ApiTransformer.apply(FlowerMessageApi.setTop(account, top))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        // With no local recent contact for the account (null), the tag step is
                        // skipped, but the pin is still recorded in ChatUserInfoCache and the view
                        // is told of success.
                        RecentContact contact = msg().queryRecentContact(account, SessionTypeEnum.P2P);
                        if (contact != null) {
                            contact.setTag(top ? TAG_TOP : 0L);
                            // updateRecent stores the new tag, so the next queryChats sorts by it.
                            msg().updateRecent(contact);
                        }
                        ChatUserInfoCache.setPinned(account, top);
                        if (view != null && top) {
                            view.onSetTopSuccess(account);
                        } else if (view != null) {
                            view.onCancelTopSuccess(account);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null && top) {
                            view.onSetTopFailed(account);
                        } else if (view != null) {
                            view.onCancelTopFailed(account);
                        }
                    }
                }));
    }

    /** Deletes every chat and its messages. */
    public void clearAllMessages() {
        msg().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // Walks a copy so that deleting contacts cannot change the list being iterated;
                // unlike queryChats it does not filter by session type, so sessions of every type
                // are cleared.
                for (RecentContact c : new ArrayList<>(result)) {
                    msg().clearChattingHistory(c.getContactId(), c.getSessionType(), true);
                    msg().deleteRecentContact2(c.getContactId(), c.getSessionType());
                }
                // Unread counts are reset once, after every session has been deleted.
                msg().clearAllUnreadCount();
                if (view != null) {
                    view.onMessagesCleared();
                }
            }

            @Override
            public void onFailed(int code) {
                // A failed query is only logged: nothing is deleted and the view gets no callback.
                LogUtils.e("MessagePresenter", "clear all failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    /** The visits to the user's profile are marked seen on the backend, then announced. */
    public void clearVisitUnread() {
        addDisposable(ApiTransformer.apply(HttpClient.getService().clearVisitUnread())
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        RxBus.getInstance().post(new SeenMeChangesEvent());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure no SeenMeChangesEvent is posted.
                        LogUtils.e("MessagePresenter", e.getMessage());
                    }
                }));
    }
}

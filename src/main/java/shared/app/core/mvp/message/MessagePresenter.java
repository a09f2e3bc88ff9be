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
import lib.app.core.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's chats from the IM, pinned ones (tag 90) first and then the newest, and
 * pins, unpins and clears them.
 */
public class MessagePresenter extends BasePresenter<MessageView> {
    public static final long TAG_TOP = 90L;

    private static MsgService msg() {
        return NIMClient.getService(MsgService.class);
    }

    public void loadRecentContacts() {
        msg().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                if (view == null) {
                    return;
                }
                List<RecentContact> contacts = new ArrayList<>(result);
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
                onFailed(-1);
            }
        });
    }

    public void setTop(String account) {
        RecentContact contact = msg().queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact == null) {
            view.onSetTopFailed(account);
            return;
        }
        contact.setTag(TAG_TOP);
        view.onSetTopSuccess(account);
    }

    public void cancelTop(String account) {
        RecentContact contact = msg().queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact == null) {
            view.onCancelTopFailed(account);
            return;
        }
        contact.setTag(0L);
        view.onCancelTopSuccess(account);
    }

    /** Deletes every chat and its messages. */
    public void clearAllMessages() {
        msg().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                for (RecentContact c : new ArrayList<>(result)) {
                    msg().clearChattingHistory(c.getContactId(), c.getSessionType(), true);
                    msg().deleteRecentContact2(c.getContactId(), c.getSessionType());
                }
                msg().clearAllUnreadCount();
                if (view != null) {
                    view.onMessagesCleared();
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("MessagePresenter", "clear all failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    /** The visits to the user's profile are marked seen on the backend. */
    public void clearVisitUnread() {
        addDisposable(ApiTransformer.apply(HttpClient.getService().clearVisitUnread())
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.e("MessagePresenter", e.getMessage());
                    }
                }));
    }
}

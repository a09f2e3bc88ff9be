/*
 * Fetches pages of up to 20 stored messages from the NIM message service, going back in time from
 * an anchor message, and hands them to the attached view. Both public methods go through query:
 * loadMessages asks for the newest page and answers through showMessages, while
 * loadHistoryMessages pages back from the oldest message already shown and answers through
 * showHistoryMessages.
 */
package app.chat.core.ui.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.common.base.mvp.BasePresenter;

import java.util.List;

/**
 * Loads the customer-service chat's stored messages, a page at a time.
 */
public class ChatPresenter extends BasePresenter<CustomeServiceView> {
    private static final int PAGE = 20;

    /** The newest page of the chat (nothing when the chat has no messages yet). */
    public void loadMessages(RecentContact contact) {
        if (contact == null) {
            return;
        }
        // An empty message stamped Long.MAX_VALUE sits after every real message, so asking for
        // messages older than it gives the chat's latest page.
        query(MessageBuilder.createEmptyMessage(contact.getContactId(), contact.getSessionType(), Long.MAX_VALUE), true);
    }

    public void loadHistoryMessages(IMMessage oldest, String userId, SessionTypeEnum sessionType) {
        // With no oldest message yet, history starts from the same end-of-time anchor as
        // loadMessages.
        query(oldest != null ? oldest : MessageBuilder.createEmptyMessage(userId, sessionType, Long.MAX_VALUE), false);
    }

    /**
     * The request is not kept with addDisposable, so detaching does not cancel it; the null view
     * check below drops an answer that arrives after detaching.
     */
    private void query(IMMessage anchor, boolean newest) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (view == null) {
                            return;
                        }
                        if (code != ResponseCode.RES_SUCCESS) {
                            // A failed page loads nothing; history still ends its refresh.
                            if (!newest) {
                                view.showHistoryMessages(null);
                            }
                            return;
                        }
                        if (newest) {
                            view.showMessages(messages);
                        } else {
                            view.showHistoryMessages(messages);
                        }
                    }
                });
    }
}
